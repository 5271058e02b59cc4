/*
 * Maps document languages to integer codes, available through getVal, and makes them Parcelable.
 * writeToParcel stores the constant's ordinal, not its code, and LanguageCreator turns that int
 * back into a constant through fromOrder, which looks it up in the mTypes table that repeats the
 * declaration order. Codes are not unique, since two pairs share a code, but ordinals are, so each
 * constant survives a parcel round trip. An int that is not a valid ordinal comes back as
 * wdLanguageNone instead of throwing.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum Language implements Parcelable {
    /**
     * Ordinal 0 and code 0; fromOrder falls back to this constant for any out-of-range index, so
     * it must stay first here and first in mTypes.
     */
    wdLanguageNone(0),
    /**
     * Codes are not contiguous: they jump from 0 to 1024 here and leave further gaps below, which
     * is why parceling goes by the gap-free ordinal rather than by mVal.
     */
    wdNoProofing(1024),
    
    wdArabic(1025),
    
    wdBulgarian(1026),
    wdCatalan(1027),
    wdTraditionalChinese(1028),
    
    wdCzech(1029),
    wdDanish(1030),
    wdGerman(1031),
    wdGreek(1032),
    /**
     * Ordinal 10, code 1033: writeToParcel puts 10 into the parcel and fromOrder(10) returns this
     * constant.
     */
    wdEnglishUS(1033),
    wdSpanish(1034),
    
    wdFinnish(1035),
    wdFrench(1036),
    wdHebrew(1037),
    wdHungarian(1038),
    wdIcelandic(1039),
    wdItalian(1040),
    wdJapanese(1041),
    wdKorean(1042),
    wdDutch(1043),
    wdNorwegianBokmol(1044),
    wdPolish(1045),
    wdPortugueseBrazil(1046),
    
    wdRhaetoRomanic(1047),
    wdRomanian(1048),
    wdRussian(1049),
    wdCroatian(1050),
    wdSlovak(1051),
    
    wdAlbanian(1052),
    wdSwedish(1053),
    wdThai(1054),
    wdTurkish(1055),
    wdUrdu(1056),
    wdIndonesian(1057),
    wdUkrainian(1058),
    wdByelorussian(1059),
    wdSlovenian(1060),
    wdEstonian(1061),
    wdLatvian(1062),
    wdLithuanian(1063),
    wdTajik(1064),
    wdPersian(1065),
    wdVietnamese(1066),
    wdArmenian(1067),
    wdAzeriLatin(1068),
    wdBasque(1069),
    
    wdSorbian(1070),
	
    wdMacedonianFYROM(1071),
    wdSesotho(1072),
    
    /**
     * Shares code 1072 with wdSesotho, so getVal cannot tell the two apart; the parcel still keeps
     * them distinct because it carries ordinals.
     */
    wdSutu(1072),
    wdTsonga(1073),
    wdTswana(1074),
    wdVenda(1075),
    wdXhosa(1076),
    wdZulu(1077),
    wdAfrikaans(1078),
    wdGeorgian(1079),
    wdFaeroese(1080),
    wdHindi(1081),
    wdMaltese(1082),
    
    wdSamiLappish(1083),
	
    wdGaelicScotland(1084),
    wdYiddish(1085),
    wdMalaysian(1086),
    wdKazakh(1087),
    wdKirghiz(1088),
	
    /**
     * Shares code 1088 with wdKirghiz; as with wdSutu, only the ordinal separates them.
     */
    wdKyrgyz(1088),
    wdSwahili(1089),
    wdTurkmen(1090),
    wdUzbekLatin(1091),
    wdTatar(1092),
    wdBengali(1093),
    wdPunjabi(1094),
    wdGujarati(1095),
    wdOriya(1096),
    wdTamil(1097),
    wdTelugu(1098),
    wdKannada(1099),
    wdMalayalam(1100),
    wdAssamese(1101),
    wdMarathi(1102),
    wdSanskrit(1103),
    wdMongolian(1104),
    wdTibetan(1105),
    wdWelsh(1106),
    wdKhmer(1107),
    wdLao(1108),
    wdBurmese(1109),
	
    wdGalician(1110),
    wdKonkani(1111),
    wdManipuri(1112),
    wdSindhi(1113),
    wdSyriac(1114),
    wdSinhalese(1115),
    wdCherokee(1116),
    wdInuktitut(1117),
    wdAmharic(1118),
	
    wdTamazight(1119),
    wdKashmiri(1120),
    wdNepali(1121),
    wdFrisianNetherlands(1122),
    wdPashto(1123),
    wdFilipino(1124),
    wdDivehi(1125),
    wdEdo(1126),
    wdFulfulde(1127),
    wdHausa(1128),
    wdIbibio(1129),
    wdYoruba(1130),
	
    /**
     * Codes skip from 1130 to 1136 here, one of the gaps that rules out using the code as an array
     * index.
     */
    wdIgbo(1136),
    wdKanuri(1137),
    wdOromo(1138),
    wdTigrignaEthiopic(1139),
    wdGuarani(1140),
    wdHawaiian(1141),
    wdLatin(1142),
    wdSomali(1143),
    wdYi(1144),
	
    /**
     * From here on codes rise by larger steps, yet each ordinal is still one more than the one
     * before.
     */
    wdArabicIraq(2049),
    wdSimplifiedChinese(2052),
    wdSwissGerman(2055),
    wdEnglishUK(2057),
    wdMexicanSpanish(2058),
    wdBelgianFrench(2060),
    wdSwissItalian(2064),
    wdBelgianDutch(2067),
    wdNorwegianNynorsk(2068),
    wdPortuguese(2070),
    wdRomanianMoldova(2072),
    wdRussianMoldova(2073),
    wdSerbianLatin(2074),
	
    wdSwedishFinland(2077),
    wdAzeriCyrillic(2092),
    wdGaelicIreland(2108),
    wdMalayBruneiDarussalam(2110),
    wdUzbekCyrillic(2115),
    wdSindhiPakistan(2137),
    wdTamazightLatin(2143),
    wdTigrignaEritrea(2163),
	
    wdArabicEgypt(3073),
    wdChineseHongKongSAR(3076),
    wdGermanAustria(3079),
    wdEnglishAUS(3081),
    wdSpanishModernSort(3082),
    wdFrenchCanadian(3084),
    wdSerbianCyrillic(3098),
    wdArabicLibya(4097),
    wdChineseSingapore(4100),
    wdGermanLuxembourg(4103),
    wdEnglishCanadian(4105),
    wdSpanishGuatemala(4106),
    wdSwissFrench(4108),
	
    wdArabicAlgeria(5121),
    wdChineseMacaoSAR(5124),
	
    wdGermanLiechtenstein(5127),
    wdEnglishNewZealand(5129),
	
    wdSpanishCostaRica(5130),
    wdFrenchLuxembourg(5132),
    wdArabicMorocco(6145),
    wdEnglishIreland(6153),
	
    wdSpanishPanama(6154),
    wdFrenchMonaco(6156),
    wdArabicTunisia(7169),
	
    wdEnglishSouthAfrica(7177),
	
	
    wdSpanishDominicanRepublic(7178),
	
    wdFrenchWestIndies(7180),
    wdArabicOman(8193),
    wdEnglishJamaica(8201),
	
    wdSpanishVenezuela(8202),
	
    wdFrenchReunion(8204),
    wdArabicYemen(9217),
    wdEnglishCaribbean(9225),
	
    wdSpanishColombia(9226),
	
    wdFrenchCongoDRC(9228),
    wdArabicSyria(10241),
    wdEnglishBelize(10249),
    wdSpanishPeru(10250),
    wdFrenchSenegal(10252),
    wdArabicJordan(11265),
    wdEnglishTrinidadTobago(11273),
    wdSpanishArgentina(11274),
    wdFrenchCameroon(11276),
	
    wdArabicLebanon(12289),
	
    wdEnglishZimbabwe(12297),
    wdSpanishEcuador(12298),
    wdFrenchCotedIvoire(12300),
	
    wdArabicKuwait(13313),
	
    wdEnglishPhilippines(13321),
    wdSpanishChile(13322),
    wdFrenchMali(13324),
	
    wdArabicUAE(14337),
    wdEnglishIndonesia(14345),
    wdSpanishUruguay(14346),
    wdFrenchMorocco(14348),
	
    wdArabicBahrain(15361),
	
    wdSpanishParaguay(15370),
    wdFrenchHaiti(15372),
	
    wdArabicQatar(16385),
    wdSpanishBolivia(16394),
	
    wdSpanishElSalvador(17418),
    wdSpanishHonduras(18442),
    wdSpanishNicaragua(19466),
    /**
     * Last constant, so its ordinal is mTypes.length - 1, the largest index fromOrder accepts.
     */
    wdSpanishPuertoRico(20490),
	/**
	 * Ends the constant list. Declaration order fixes every ordinal, so inserting, removing or
	 * reordering a constant above changes what stored parcels mean and needs the same edit in
	 * mTypes.
	 */
	;
	
	/**
	 * The integer code given in the constructor; writeToParcel does not write it, only getVal
	 * returns it.
	 */
	int mVal;
	
	/**
	 * Only sets mVal; the ordinal comes from the constant's position in the list.
	 */
	Language(int val){
		mVal = val;
	}
	
	/**
	 * Returns the code, not the ordinal; for wdArabic that is 1025 while its ordinal is 2.
	 */
	public int getVal(){ return mVal;}
	
	// indexed by ordinal, which is what writeToParcel stores
	static Language[] mTypes = {
		wdLanguageNone,
	    wdNoProofing,
	    
	    wdArabic,
	    
	    wdBulgarian,
	    wdCatalan,
	    wdTraditionalChinese,
	    
	    wdCzech,
	    wdDanish,
	    wdGerman,
	    wdGreek,
	    wdEnglishUS,
	    wdSpanish,
	    
	    wdFinnish,
	    wdFrench,
	    wdHebrew,
	    wdHungarian,
	    wdIcelandic,
	    wdItalian,
	    wdJapanese,
	    wdKorean,
	    wdDutch,
	    wdNorwegianBokmol,
	    wdPolish,
	    wdPortugueseBrazil,
	    
	    wdRhaetoRomanic,
	    wdRomanian,
	    wdRussian,
	    wdCroatian,
	    wdSlovak,
	    
	    wdAlbanian,
	    wdSwedish,
	    wdThai,
	    wdTurkish,
	    wdUrdu,
	    wdIndonesian,
	    wdUkrainian,
	    wdByelorussian,
	    wdSlovenian,
	    wdEstonian,
	    wdLatvian,
	    wdLithuanian,
	    wdTajik,
	    wdPersian,
	    wdVietnamese,
	    wdArmenian,
	    wdAzeriLatin,
	    wdBasque,
	    
	    wdSorbian,
		
	    wdMacedonianFYROM,
	    wdSesotho,
	    
	    wdSutu,
	    wdTsonga,
	    wdTswana,
	    wdVenda,
	    wdXhosa,
	    wdZulu,
	    wdAfrikaans,
	    wdGeorgian,
	    wdFaeroese,
	    wdHindi,
	    wdMaltese,
	    
	    wdSamiLappish,
		
	    wdGaelicScotland,
	    wdYiddish,
	    wdMalaysian,
	    wdKazakh,
	    wdKirghiz,
		
	    wdKyrgyz,
	    wdSwahili,
	    wdTurkmen,
	    wdUzbekLatin,
	    wdTatar,
	    wdBengali,
	    wdPunjabi,
	    wdGujarati,
	    wdOriya,
	    wdTamil,
	    wdTelugu,
	    wdKannada,
	    wdMalayalam,
	    wdAssamese,
	    wdMarathi,
	    wdSanskrit,
	    wdMongolian,
	    wdTibetan,
	    wdWelsh,
	    wdKhmer,
	    wdLao,
	    wdBurmese,
		
	    wdGalician,
	    wdKonkani,
	    wdManipuri,
	    wdSindhi,
	    wdSyriac,
	    wdSinhalese,
	    wdCherokee,
	    wdInuktitut,
	    wdAmharic,
		
	    wdTamazight,
	    wdKashmiri,
	    wdNepali,
	    wdFrisianNetherlands,
	    wdPashto,
	    wdFilipino,
	    wdDivehi,
	    wdEdo,
	    wdFulfulde,
	    wdHausa,
	    wdIbibio,
	    wdYoruba,
		
	    wdIgbo,
	    wdKanuri,
	    wdOromo,
	    wdTigrignaEthiopic,
	    wdGuarani,
	    wdHawaiian,
	    wdLatin,
	    wdSomali,
	    wdYi,
		
	    wdArabicIraq,
	    wdSimplifiedChinese,
	    wdSwissGerman,
	    wdEnglishUK,
	    wdMexicanSpanish,
	    wdBelgianFrench,
	    wdSwissItalian,
	    wdBelgianDutch,
	    wdNorwegianNynorsk,
	    wdPortuguese,
	    wdRomanianMoldova,
	    wdRussianMoldova,
	    wdSerbianLatin,
		
	    wdSwedishFinland,
	    wdAzeriCyrillic,
	    wdGaelicIreland,
	    wdMalayBruneiDarussalam,
	    wdUzbekCyrillic,
	    wdSindhiPakistan,
	    wdTamazightLatin,
	    wdTigrignaEritrea,
		
	    wdArabicEgypt,
	    wdChineseHongKongSAR,
	    wdGermanAustria,
	    wdEnglishAUS,
	    wdSpanishModernSort,
	    wdFrenchCanadian,
	    wdSerbianCyrillic,
	    wdArabicLibya,
	    wdChineseSingapore,
	    wdGermanLuxembourg,
	    wdEnglishCanadian,
	    wdSpanishGuatemala,
	    wdSwissFrench,
		
	    wdArabicAlgeria,
	    wdChineseMacaoSAR,
		
	    wdGermanLiechtenstein,
	    wdEnglishNewZealand,
		
	    wdSpanishCostaRica,
	    wdFrenchLuxembourg,
	    wdArabicMorocco,
	    wdEnglishIreland,
		
	    wdSpanishPanama,
	    wdFrenchMonaco,
	    wdArabicTunisia,
		
	    wdEnglishSouthAfrica,
		
		
	    wdSpanishDominicanRepublic,
		
	    wdFrenchWestIndies,
	    wdArabicOman,
	    wdEnglishJamaica,
		
	    wdSpanishVenezuela,
		
	    wdFrenchReunion,
	    wdArabicYemen,
	    wdEnglishCaribbean,
		
	    wdSpanishColombia,
		
	    wdFrenchCongoDRC,
	    wdArabicSyria,
	    wdEnglishBelize,
	    wdSpanishPeru,
	    wdFrenchSenegal,
	    wdArabicJordan,
	    wdEnglishTrinidadTobago,
	    wdSpanishArgentina,
	    wdFrenchCameroon,
		
	    wdArabicLebanon,
		
	    wdEnglishZimbabwe,
	    wdSpanishEcuador,
	    wdFrenchCotedIvoire,
		
	    wdArabicKuwait,
		
	    wdEnglishPhilippines,
	    wdSpanishChile,
	    wdFrenchMali,
		
	    wdArabicUAE,
	    wdEnglishIndonesia,
	    wdSpanishUruguay,
	    wdFrenchMorocco,
		
	    wdArabicBahrain,
		
	    wdSpanishParaguay,
	    wdFrenchHaiti,
		
	    wdArabicQatar,
	    wdSpanishBolivia,
		
	    wdSpanishElSalvador,
	    wdSpanishHonduras,
	    wdSpanishNicaragua,
	    wdSpanishPuertoRico,
	};
	
	/**
	 * Returns mTypes[eo] when 0 <= eo < mTypes.length; anything else, e.g. -1 or 5000, yields
	 * mTypes[0], wdLanguageNone. The argument is an ordinal, so passing a code such as 1033 gives
	 * wdLanguageNone rather than wdEnglishUS.
	 */
	public static Language fromOrder(int eo){
		return (eo >= 0 && eo < mTypes.length )?
				mTypes[eo]:
				mTypes[0];
	}
	
	/**
	 * Returns 0 because the parcel holds only an int and no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Writes ordinal() rather than mVal and ignores flags; the reading side must therefore use
	 * fromOrder, and the constants with shared codes stay distinguishable.
	 */
	@Override
	public void writeToParcel(Parcel p, int flags) {
		p.writeInt(ordinal());
	}
	
	
	
	/**
	 * Android's parcel machinery looks up this static field by name to rebuild Language values;
	 * LanguageCreator does so via fromOrder.
	 */
	public static final Parcelable.Creator<Language> CREATOR = new LanguageCreator();
}
