package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Shape kinds with their mso numbers. Across a Parcel a constant travels as its ordinal, not its
 * getVal() number. Adding, removing or reordering constants therefore changes what every written
 * int means, and mMsoAutoShapeTypes must change in step. The getVal() numbers are not in
 * declaration order, and msoShapeMixed is the only negative one (-2).
 */
public enum AutoShapeType implements Parcelable {

    /**
     * 10 Point Star
     */
    msoShape10pointStar(149),

    /**
     * 12 Point Star
     */
    msoShape12pointStar(150),

    /**
     * 16 Point Star
     */
    msoShape16pointStar(94),

    /**
     * 24 Point Star
     */
    msoShape24pointStar(95),

    /**
     * 32 Point Star
     */
    msoShape32pointStar(96),

    /**
     * 4 Point Star
     */
    msoShape4pointStar(91),

    /**
     * 5 Point Star
     */
    msoShape5pointStar(92),

    /**
     * 6 Point Star
     */
    msoShape6pointStar(147),

    /**
     * 7 Point Star
     */
    msoShape7pointStar(148),

    /**
     * 8 Point Star
     */
    msoShape8pointStar(93),

    /**
     * Back or Previous AutoShape
     */
    msoShapeActionButtonBackorPrevious(129),

    /**
     * Beginning AutoShape
     */
    msoShapeActionButtonBeginning(131),

    /**
     * Custom AutoShape
     */
    msoShapeActionButtonCustom(125),

    /**
     * Document AutoShape
     */
    msoShapeActionButtonDocument(134),

    /**
     * End AutoShape
     */
    msoShapeActionButtonEnd(132),

    /**
     * Forward or Next AutoShape
     */
    msoShapeActionButtonForwardorNext(130),

    /**
     * Help AutoShape
     */
    msoShapeActionButtonHelp(127),

    /**
     * Home AutoShape
     */
    msoShapeActionButtonHome(126),

    /**
     * Information AutoShape
     */
    msoShapeActionButtonInformation(128),

    /**
     * Movie AutoShape
     */
    msoShapeActionButtonMovie(136),

    /**
     * Return AutoShape
     */
    msoShapeActionButtonReturn(133),

    /**
     * Sound AutoShape
     */
    msoShapeActionButtonSound(135),

    /**
     * Arc
     */
    msoShapeArc(25),

    /**
     * Balloon
     */
    msoShapeBalloon(137),

    /**
     * Bent Arrow
     */
    msoShapeBentArrow(41),

    /**
     * Bent-Up Arrow
     */
    msoShapeBentUpArrow(44),

    /**
     * Bevel
     */
    msoShapeBevel(15),

    /**
     * Block Arc
     */
    msoShapeBlockArc(20),

    /**
     * Can
     */
    msoShapeCan(13),

    /**
     * Chart Plus
     */
    msoShapeChartPlus(182),

    /**
     * Chart Star
     */
    msoShapeChartStar(181),

    /**
     * Chart X
     */
    msoShapeChartX(180),

    /**
     * Chevron
     */
    msoShapeChevron(52),

    /**
     * Chord
     */
    msoShapeChord(161),

    /**
     * Circular Arrow
     */
    msoShapeCircularArrow(60),

    /**
     * Cloud
     */
    msoShapeCloud(179),

    /**
     * Cloud Callout
     */
    msoShapeCloudCallout(108),

    /**
     * Corner
     */
    msoShapeCorner(162),

    /**
     * Corner Tabs
     */
    msoShapeCornerTabs(169),

    /**
     * Cross
     */
    msoShapeCross(11),

    /**
     * Cube
     */
    msoShapeCube(14),

    /**
     * Curved Down Arrow
     */
    msoShapeCurvedDownArrow(48),

    /**
     * Curved Down Ribbon
     */
    msoShapeCurvedDownRibbon(100),

    /**
     * Curved Left Arrow
     */
    msoShapeCurvedLeftArrow(46),

    /**
     * Curved Right Arrow
     */
    msoShapeCurvedRightArrow(45),

    /**
     * Curved Up Arrow
     */
    msoShapeCurvedUpArrow(47),

    /**
     * Curved Up Ribbon
     */
    msoShapeCurvedUpRibbon(99),

    /**
     * Decagon
     */
    msoShapeDecagon(144),

    /**
     * Diagonal Stripe
     */
    msoShapeDiagonalStripe(141),

    /**
     * Diamond
     */
    msoShapeDiamond(4),

    /**
     * Dodecagon
     */
    msoShapeDodecagon(146),

    /**
     * Donut
     */
    msoShapeDonut(18),

    /**
     * Double Brace
     */
    msoShapeDoubleBrace(27),

    /**
     * Double Bracket
     */
    msoShapeDoubleBracket(26),

    /**
     * Double Wave
     */
    msoShapeDoubleWave(104),

    /**
     * Down Arrow
     */
    msoShapeDownArrow(36),

    /**
     * Down Arrow Callout
     */
    msoShapeDownArrowCallout(56),

    /**
     * Down Ribbon
     */
    msoShapeDownRibbon(98),

    /**
     * Explosion 1
     */
    msoShapeExplosion1(89),

    /**
     * Explosion 2
     */
    msoShapeExplosion2(90),

    /**
     * Flowchart: Alternate Process
     */
    msoShapeFlowchartAlternateProcess(62),

    /**
     * Flowchart: Card
     */
    msoShapeFlowchartCard(75),

    /**
     * Flowchart: Collate
     */
    msoShapeFlowchartCollate(79),

    /**
     * Flowchart: Connector
     */
    msoShapeFlowchartConnector(73),

    /**
     * Flowchart: Data
     */
    msoShapeFlowchartData(64),

    /**
     * Flowchart: Decision
     */
    msoShapeFlowchartDecision(63),

    /**
     * Flowchart: Delay
     */
    msoShapeFlowchartDelay(84),

    /**
     * Flowchart: Direct Access Storage
     */
    msoShapeFlowchartDirectAccessStorage(87),

    /**
     * Flowchart: Display
     */
    msoShapeFlowchartDisplay(88),

    /**
     * Flowchart: Document
     */
    msoShapeFlowchartDocument(67),

    /**
     * Flowchart: Extract
     */
    msoShapeFlowchartExtract(81),

    /**
     * Flowchart: Internal Storage
     */
    msoShapeFlowchartInternalStorage(66),

    /**
     * Flowchart: Magnetic Disk
     */
    msoShapeFlowchartMagneticDisk(86),

    /**
     * Flowchart: Manual Input
     */
    msoShapeFlowchartManualInput(71),

    /**
     * Flowchart: Manual Operation
     */
    msoShapeFlowchartManualOperation(72),

    /**
     * Flowchart: Merge
     */
    msoShapeFlowchartMerge(82),

    /**
     * Flowchart: Multidocument
     */
    msoShapeFlowchartMultidocument(68),

    /**
     * Flowchart: Offline Storage
     */
    msoShapeFlowchartOfflineStorage(139),

    /**
     * Flowchart: Offpage Connector
     */
    msoShapeFlowchartOffpageConnector(74),

    /**
     * Flowchart: Or
     */
    msoShapeFlowchartOr(78),

    /**
     * Flowchart: Predefined Process
     */
    msoShapeFlowchartPredefinedProcess(65),

    /**
     * Flowchart: Preparation
     */
    msoShapeFlowchartPreparation(70),

    /**
     * Flowchart: Process
     */
    msoShapeFlowchartProcess(61),

    /**
     * Flowchart: Punched Tape
     */
    msoShapeFlowchartPunchedTape(76),

    /**
     * Flowchart: Sequential Access Storage
     */
    msoShapeFlowchartSequentialAccessStorage(85),

    /**
     * Flowchart: Sort
     */
    msoShapeFlowchartSort(80),

    /**
     * Flowchart: Stored Data
     */
    msoShapeFlowchartStoredData(83),

    /**
     * Flowchart: Summing Junction
     */
    msoShapeFlowchartSummingJunction(77),

    /**
     * Flowchart: Terminator
     */
    msoShapeFlowchartTerminator(69),

    /**
     * Folded Corner
     */
    msoShapeFoldedCorner(16),

    /**
     * Frame
     */
    msoShapeFrame(158),

    /**
     * Funnel
     */
    msoShapeFunnel(174),

    /**
     * Gear 6
     */
    msoShapeGear6(172),

    /**
     * Gear 9
     */
    msoShapeGear9(173),

    /**
     * Half Frame
     */
    msoShapeHalfFrame(159),

    /**
     * Heart
     */
    msoShapeHeart(21),

    /**
     * Heptagon
     */
    msoShapeHeptagon(145),

    /**
     * Hexagon
     */
    msoShapeHexagon(10),

    /**
     * Horizontal Scroll
     */
    msoShapeHorizontalScroll(102),

    /**
     * Isosceles Triangle
     */
    msoShapeIsoscelesTriangle(7),

    /**
     * Left Arrow
     */
    msoShapeLeftArrow(34),

    /**
     * Left Arrow Callout
     */
    msoShapeLeftArrowCallout(54),

    /**
     * Left Brace
     */
    msoShapeLeftBrace(31),

    /**
     * Left Bracket
     */
    msoShapeLeftBracket(29),

    /**
     * Left Circular Arrow
     */
    msoShapeLeftCircularArrow(176),

    /**
     * Left-Right Arrow
     */
    msoShapeLeftRightArrow(37),

    /**
     * Left-Right Arrow Callout
     */
    msoShapeLeftRightArrowCallout(57),

    /**
     * Left Right Circular Arrow
     */
    msoShapeLeftRightCircularArrow(177),

    /**
     * Left-Right Ribbon
     */
    msoShapeLeftRightRibbon(140),

    /**
     * Left-Right-Up Arrow
     */
    msoShapeLeftRightUpArrow(40),

    /**
     * Left-Up Arrow
     */
    msoShapeLeftUpArrow(43),

    /**
     * Lightning Bolt
     */
    msoShapeLightningBolt(22),

    /**
     * Line Callout 1
     */
    msoShapeLineCallout1(109),

    /**
     * Line Callout 1 (Accent Bar)
     */
    msoShapeLineCallout1AccentBar(113),

    /**
     * Line Callout 1 (Border and Accent Bar)
     */
    msoShapeLineCallout1BorderandAccentBar(121),

    /**
     * Line Callout 1 (No Border)
     */
    msoShapeLineCallout1NoBorder(117),

    /**
     * Line Callout 2
     */
    msoShapeLineCallout2(110),

    /**
     * Line Callout 2 (Accent Bar)
     */
    msoShapeLineCallout2AccentBar(114),

    /**
     * Line Callout 2 (Border and Accent Bar)
     */
    msoShapeLineCallout2BorderandAccentBar(122),

    /**
     * Line Callout 2 (No Border)
     */
    msoShapeLineCallout2NoBorder(118),

    /**
     * Line Callout 3
     */
    msoShapeLineCallout3(111),

    /**
     * Line Callout 3 (Accent Bar)
     */
    msoShapeLineCallout3AccentBar(115),

    /**
     * Line Callout 3 (Border and Accent Bar)
     */
    msoShapeLineCallout3BorderandAccentBar(123),

    /**
     * Line Callout 3 (No Border)
     */
    msoShapeLineCallout3NoBorder(119),

    /**
     * Line Callout 4
     */
    msoShapeLineCallout4(112),

    /**
     * Line Callout 4 (Accent Bar)
     */
    msoShapeLineCallout4AccentBar(116),

    /**
     * Line Callout 4 (Border and Accent Bar)
     */
    msoShapeLineCallout4BorderandAccentBar(124),

    /**
     * Line Callout 4 (No Border)
     */
    msoShapeLineCallout4NoBorder(120),

    /**
     * Line Inverse
     */
    msoShapeLineInverse(183),

    /**
     * Math Division
     */
    msoShapeMathDivide(166),

    /**
     * Math Equal
     */
    msoShapeMathEqual(167),

    /**
     * Math Minus
     */
    msoShapeMathMinus(164),

    /**
     * Math Multiply
     */
    msoShapeMathMultiply(165),

    /**
     * Math Not Equal
     */
    msoShapeMathNotEqual(168),

    /**
     * Math Plus
     */
    msoShapeMathPlus(163),

    /**
     * Mixed
     */
    msoShapeMixed(-2),

    /**
     * Moon
     */
    msoShapeMoon(24),

    /**
     * Non-Isosceles Trapezoid
     */
    msoShapeNonIsoscelesTrapezoid(143),

    /**
     * No Symbol
     */
    msoShapeNoSymbol(19),

    /**
     * Notched Right Arrow
     */
    msoShapeNotchedRightArrow(50),

    /**
     * Not Primitive
     */
    msoShapeNotPrimitive(138),

    /**
     * Octagon
     */
    msoShapeOctagon(6),

    /**
     * Oval
     */
    msoShapeOval(9),

    /**
     * Oval Callout
     */
    msoShapeOvalCallout(107),

    /**
     * Parallelogram
     */
    msoShapeParallelogram(2),

    /**
     * Pentagon
     */
    msoShapePentagon(51),

    /**
     * Pie
     */
    msoShapePie(142),

    /**
     * Pie Wedge
     */
    msoShapePieWedge(175),

    /**
     * Plaque
     */
    msoShapePlaque(28),

    /**
     * Plaque Tabs
     */
    msoShapePlaqueTabs(171),

    /**
     * Quad Arrow
     */
    msoShapeQuadArrow(39),

    /**
     * Quad-Arrow Callout
     */
    msoShapeQuadArrowCallout(59),

    /**
     * Rectangle
     */
    msoShapeRectangle(1),

    /**
     * Rectangular Callout
     */
    msoShapeRectangularCallout(105),

    /**
     * Regular Pentagon
     */
    msoShapeRegularPentagon(12),

    /**
     * Right Arrow
     */
    msoShapeRightArrow(33),

    /**
     * Right Arrow Callout
     */
    msoShapeRightArrowCallout(53),

    /**
     * Right Brace
     */
    msoShapeRightBrace(32),

    /**
     * Right Bracket
     */
    msoShapeRightBracket(30),

    /**
     * Right Triangle
     */
    msoShapeRightTriangle(8),

    /**
     * Round Single Corner
     */
    msoShapeRound1Rectangle(151),

    /**
     * Round Diagonal Corner
     */
    msoShapeRound2DiagRectangle(153),

    /**
     * Round Same Side Corner
     */
    msoShapeRound2SameRectangle(152),

    /**
     * Rounded Rectangle
     */
    msoShapeRoundedRectangle(5),

    /**
     * Rounded Rectangular Callout
     */
    msoShapeRoundedRectangularCallout(106),

    /**
     * Smiley Face
     */
    msoShapeSmileyFace(17),

    /**
     * Snip Single Corner
     */
    msoShapeSnip1Rectangle(155),

    /**
     * Snip Diagonal Corner
     */
    msoShapeSnip2DiagRectangle(157),

    /**
     * Snip Same Side Corner
     */
    msoShapeSnip2SameRectangle(156),

    /**
     * Snip and Round Single Corner
     */
    msoShapeSnipRoundRectangle(154),

    /**
     * Square Tabs
     */
    msoShapeSquareTabs(170),

    /**
     * Striped Right Arrow
     */
    msoShapeStripedRightArrow(49),

    /**
     * Sun
     */
    msoShapeSun(23),

    /**
     * Swoosh Arrow
     */
    msoShapeSwooshArrow(178),

    /**
     * Teardrop
     */
    msoShapeTear(160),

    /**
     * Trapezoid
     */
    msoShapeTrapezoid(3),

    /**
     * Up Arrow
     */
    msoShapeUpArrow(35),

    /**
     * Up Arrow Callout
     */
    msoShapeUpArrowCallout(55),

    /**
     * Up-Down Arrow
     */
    msoShapeUpDownArrow(38),

    /**
     * Up-Down Arrow Callout
     */
    msoShapeUpDownArrowCallout(58),

    /**
     * Up Ribbon
     */
    msoShapeUpRibbon(97),

    /**
     * U-Turn Arrow
     */
    msoShapeUTurnArrow(42),

    /**
     * Vertical Scroll
     */
    msoShapeVerticalScroll(101),

    /**
     * Wave
     */
    msoShapeWave(103);

    /**
     * The mso number of this constant. The 0 initializer is always overwritten, because Java runs
     * field initializers before the constructor body.
     */
    int msoAutoShapeType = 0;

    /**
     * Returns the mso number given at declaration, e.g. 1 for msoShapeRectangle and -2 for
     * msoShapeMixed. It is neither the ordinal nor a position in mMsoAutoShapeTypes.
     */
    public int getVal() {
        return this.msoAutoShapeType;
    }

    /**
     * Runs once per constant while the class initializes, before mMsoAutoShapeTypes is built.
     */
    AutoShapeType(int msoAutoShapeType) {
        this.msoAutoShapeType = msoAutoShapeType;
    }

    /**
     * Looks up by position in mMsoAutoShapeTypes, the same index writeToParcel uses. For example
     * fromValue(0) gives msoShape10pointStar, and fromValue(1) gives msoShape12pointStar, whose
     * getVal() is 150. It never returns null and never throws for any int.
     */
    public static AutoShapeType fromValue(int msoAutoShapeType) {
        // Both bounds are checked, so negative input such as -2 takes the fallback instead of
        // raising ArrayIndexOutOfBoundsException.
        if (msoAutoShapeType >= 0 && msoAutoShapeType < mMsoAutoShapeTypes.length) {
            return mMsoAutoShapeTypes[msoAutoShapeType];
        } else {
            // Any out-of-range position, negative or too large, maps to the first element,
            // msoShape10pointStar. Callers cannot tell this fallback from a real lookup of 0.
            return mMsoAutoShapeTypes[0];
        }
    }

    /**
     * Lists every constant in declaration order, so position i holds the constant whose ordinal()
     * is i. AutoShapeTypeCreator decodes the int from writeToParcel by indexing here, and
     * fromValue uses the same positions. Keep this list in step with the constants, or a parcelled
     * shape comes back as a different one. Java creates enum constants before other static fields,
     * so every entry here is non-null.
     */
    static AutoShapeType[] mMsoAutoShapeTypes = { msoShape10pointStar, msoShape12pointStar,
            msoShape16pointStar, msoShape24pointStar, msoShape32pointStar, msoShape4pointStar,
            msoShape5pointStar, msoShape6pointStar, msoShape7pointStar, msoShape8pointStar,
            msoShapeActionButtonBackorPrevious, msoShapeActionButtonBeginning,
            msoShapeActionButtonCustom, msoShapeActionButtonDocument, msoShapeActionButtonEnd,
            msoShapeActionButtonForwardorNext, msoShapeActionButtonHelp, msoShapeActionButtonHome,
            msoShapeActionButtonInformation, msoShapeActionButtonMovie, msoShapeActionButtonReturn,
            msoShapeActionButtonSound, msoShapeArc, msoShapeBalloon, msoShapeBentArrow,
            msoShapeBentUpArrow, msoShapeBevel, msoShapeBlockArc, msoShapeCan, msoShapeChartPlus,
            msoShapeChartStar, msoShapeChartX, msoShapeChevron, msoShapeChord,
            msoShapeCircularArrow, msoShapeCloud, msoShapeCloudCallout, msoShapeCorner,
            msoShapeCornerTabs, msoShapeCross, msoShapeCube, msoShapeCurvedDownArrow,
            msoShapeCurvedDownRibbon, msoShapeCurvedLeftArrow, msoShapeCurvedRightArrow,
            msoShapeCurvedUpArrow, msoShapeCurvedUpRibbon, msoShapeDecagon, msoShapeDiagonalStripe,
            msoShapeDiamond, msoShapeDodecagon, msoShapeDonut, msoShapeDoubleBrace,
            msoShapeDoubleBracket, msoShapeDoubleWave, msoShapeDownArrow, msoShapeDownArrowCallout,
            msoShapeDownRibbon, msoShapeExplosion1, msoShapeExplosion2,
            msoShapeFlowchartAlternateProcess, msoShapeFlowchartCard, msoShapeFlowchartCollate,
            msoShapeFlowchartConnector, msoShapeFlowchartData, msoShapeFlowchartDecision,
            msoShapeFlowchartDelay, msoShapeFlowchartDirectAccessStorage,
            msoShapeFlowchartDisplay, msoShapeFlowchartDocument, msoShapeFlowchartExtract,
            msoShapeFlowchartInternalStorage, msoShapeFlowchartMagneticDisk,
            msoShapeFlowchartManualInput, msoShapeFlowchartManualOperation, msoShapeFlowchartMerge,
            msoShapeFlowchartMultidocument, msoShapeFlowchartOfflineStorage,
            msoShapeFlowchartOffpageConnector, msoShapeFlowchartOr,
            msoShapeFlowchartPredefinedProcess, msoShapeFlowchartPreparation,
            msoShapeFlowchartProcess, msoShapeFlowchartPunchedTape,
            msoShapeFlowchartSequentialAccessStorage, msoShapeFlowchartSort,
            msoShapeFlowchartStoredData, msoShapeFlowchartSummingJunction,
            msoShapeFlowchartTerminator, msoShapeFoldedCorner, msoShapeFrame, msoShapeFunnel,
            msoShapeGear6, msoShapeGear9, msoShapeHalfFrame, msoShapeHeart, msoShapeHeptagon,
            msoShapeHexagon, msoShapeHorizontalScroll, msoShapeIsoscelesTriangle, msoShapeLeftArrow,
            msoShapeLeftArrowCallout, msoShapeLeftBrace, msoShapeLeftBracket,
            msoShapeLeftCircularArrow, msoShapeLeftRightArrow, msoShapeLeftRightArrowCallout,
            msoShapeLeftRightCircularArrow, msoShapeLeftRightRibbon, msoShapeLeftRightUpArrow,
            msoShapeLeftUpArrow, msoShapeLightningBolt, msoShapeLineCallout1,
            msoShapeLineCallout1AccentBar, msoShapeLineCallout1BorderandAccentBar,
            msoShapeLineCallout1NoBorder, msoShapeLineCallout2, msoShapeLineCallout2AccentBar,
            msoShapeLineCallout2BorderandAccentBar, msoShapeLineCallout2NoBorder,
            msoShapeLineCallout3, msoShapeLineCallout3AccentBar,
            msoShapeLineCallout3BorderandAccentBar, msoShapeLineCallout3NoBorder,
            msoShapeLineCallout4, msoShapeLineCallout4AccentBar,
            msoShapeLineCallout4BorderandAccentBar, msoShapeLineCallout4NoBorder,
            msoShapeLineInverse, msoShapeMathDivide, msoShapeMathEqual, msoShapeMathMinus,
            msoShapeMathMultiply, msoShapeMathNotEqual, msoShapeMathPlus, msoShapeMixed,
            msoShapeMoon, msoShapeNonIsoscelesTrapezoid, msoShapeNoSymbol, msoShapeNotchedRightArrow,
            msoShapeNotPrimitive, msoShapeOctagon, msoShapeOval, msoShapeOvalCallout,
            msoShapeParallelogram, msoShapePentagon, msoShapePie, msoShapePieWedge, msoShapePlaque,
            msoShapePlaqueTabs, msoShapeQuadArrow, msoShapeQuadArrowCallout, msoShapeRectangle,
            msoShapeRectangularCallout, msoShapeRegularPentagon, msoShapeRightArrow,
            msoShapeRightArrowCallout, msoShapeRightBrace, msoShapeRightBracket,
            msoShapeRightTriangle, msoShapeRound1Rectangle, msoShapeRound2DiagRectangle,
            msoShapeRound2SameRectangle, msoShapeRoundedRectangle,
            msoShapeRoundedRectangularCallout, msoShapeSmileyFace, msoShapeSnip1Rectangle,
            msoShapeSnip2DiagRectangle, msoShapeSnip2SameRectangle, msoShapeSnipRoundRectangle,
            msoShapeSquareTabs, msoShapeStripedRightArrow, msoShapeSun, msoShapeSwooshArrow,
            msoShapeTear, msoShapeTrapezoid, msoShapeUpArrow, msoShapeUpArrowCallout,
            msoShapeUpDownArrow, msoShapeUpDownArrowCallout, msoShapeUpRibbon, msoShapeUTurnArrow,
            msoShapeVerticalScroll, msoShapeWave };

    /**
     * Android finds this field by the name CREATOR when unparcelling, so the name and its public
     * static modifiers must stay.
     */
    public static final Parcelable.Creator<AutoShapeType> CREATOR = new AutoShapeTypeCreator();

    /**
     * 0 means the parcelled form holds no file descriptors; only one int is written.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the ordinal, not getVal(), and ignores the flags argument. Writer and reader must be
     * built from the same constant order.
     */
    public void writeToParcel(Parcel dest, int arg1) {
        // Example: msoShape12pointStar writes 1, and the reader returns mMsoAutoShapeTypes[1], the
        // same constant.
        dest.writeInt(this.ordinal());
    }
}
