package app.support;

import android.os.RemoteException;

import com.dornemex.eas.eclite.ui.EContactApplication;
import com.dornemex.eas.eclite.ui.util.Md5;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class FileTransfer {
    /**
     * Returns -1 without creating a file when the stream is null; otherwise it copies chunks until
     * read returns a negative value or delivers zero bytes.
     */
    public static int readToFile(cn.norvavio.moffice.ipc.OfficeInputStream officeInputStream, String path) throws RemoteException {
        int result = -1;

        if (officeInputStream != null) {
            byte[] buffer = new byte[64 * 1024];
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(path);
                // One-element array used as an out-parameter: read stores in size[0] how many
                // bytes it placed in buffer.
                int[] size = new int[1];
                while (officeInputStream.read(buffer,size) >= 0) {
                    if(size[0] > 0){
                        fos.write(buffer, 0, size[0]);
                    }else{
                        // A zero-byte chunk ends the copy even when read returned a non-negative
                        // value, so an empty chunk is treated as end of data.
                        break;
                    }

                }
                // Reached only when the loop ends without an IOException; a failing close in the
                // finally block still turns the result back into -1.
                result = 0;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        result = -1;
                    }
                }
            }
        }

        return result;
    }
    
    public static int copyFileToStream(String filename, cn.norvavio.moffice.ipc.OfficeOutputStream officeOutputStream) throws RemoteException {
        int result = 0;
        
        int numBytes = 0;
        byte[] buffer = new byte[64*1024];
        FileInputStream fis = null;
        try{
            fis = new FileInputStream(new File(filename));
            while ((numBytes = fis.read(buffer)) >0 ) {
                officeOutputStream.write(buffer, 0, numBytes);
            }
            fis.close();
            // Called once after the last write; its return value is not used.
            officeOutputStream.getWritableSize();
        }catch(IOException e){
            e.printStackTrace();
            result = -1;
        }finally{
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Same read loop as readToFile, but the file holds 20 bytes of 0xFF followed by each input
     * byte XORed with 0x7a, so its length is always 20 plus the input length.
     */
    public static int writeObfuscatedFile(cn.norvavio.moffice.ipc.OfficeInputStream officeInputStream, String path) throws RemoteException {
        int result = -1;

        if (officeInputStream != null) {
            byte[] buffer = new byte[64 * 1024];
            //在文件前面写入 20 字节的头数据，每个字节都是0xFF
            byte[] headBytes = new byte[20];
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(path);
                for(int i=0;i < 20; i++){
                    headBytes[i] = (byte)0xFF;
                }
                // The header is written before any data, so a source that yields nothing still
                // produces a 20-byte file and a result of 0.
                fos.write(headBytes);
                int[] size = new int[1];
                while (officeInputStream.read(buffer,size) >= 0) {


                    if(size[0] > 0){
                        //数据的混淆处理，与0x7a做异或
                        xorBytes(buffer,size[0]);
                        fos.write(buffer, 0, size[0]);
                    }else{
                        break;
                    }
                }
                result = 0;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        result = -1;
                    }
                }
            }
        }

        return result;
    }
    
    /**
     * Applying the same XOR twice restores the input, e.g. 0x41 becomes 0x3B and 0x3B becomes 0x41
     * again; null arrays or size <= 0 are left untouched, and size must not exceed the array
     * length.
     */
    private static void xorBytes(byte[] bytes, int size) {
        if (bytes != null && size > 0) {
            for (int i = 0; i < size; i++) {
                bytes[i] ^= (byte)0x7a;
            }           
        }
    }
    
    /**
     * 采用AES对程序分段处理解密
     * */
    public static int decryptFileToStream(String path, cn.norvavio.moffice.ipc.OfficeOutputStream output) throws RemoteException {
    	InputStream fis = null;
    	try {
	    	File f = new File(path);
	    	fis = new FileInputStream(path);
	    	
	    	// The key bytes come from a string literal in the platform default charset; AES
	    	// accepts only 16, 24 or 32 key bytes, otherwise init throws and the method returns
	    	// -1.
	    	byte[] raw = "YOUR_AES_KEY_16B".getBytes();
	        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
	        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
	        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
	        
	        byte[] buf = new byte[1024];
	        //文件末尾附带一段与包名哈希等长的数据，不参与解密
	        long size = f.length() - Md5.md5(EContactApplication.getContext().getPackageName()).length();
	        // count is the ceiling of size/1024: for size 2500, remainder is 452 and count becomes
	        // 2 + 1 = 3 blocks.
	        int remainder = (int) (size % 1024);
	        int count = (int) (size >> 10);
	        if (remainder != 0){
	        	count++;
	        }
	        for (int i = 1; i <= count; i++) {
	        	// Stops early if the file runs out before count blocks have been read.
	        	int bytes = fis.read(buf);
	        	if(bytes <= 0){
	        		break;
	        	}
	        	// On the last block the byte count is clamped to remainder, so trailer bytes that
	        	// landed in buf are not decrypted; when remainder is 0 the trailer is simply never
	        	// read.
	        	if (remainder != 0 && i == count){
	        		bytes = remainder;
	        	}
	        	// update may return null or nothing while it holds back less than one 16-byte AES
	        	// block; that remainder comes out of doFinal.
	        	byte[] temp = cipher.update(buf, 0, bytes);
	        	if (temp != null) {
	        		output.write(temp, 0, temp.length);
	        	}
	        }
	        // doFinal decrypts the last held block and strips PKCS5 padding; ciphertext whose
	        // length is not a multiple of 16 or has bad padding throws here and yields -1.
	        byte[] temp = cipher.doFinal();
	        output.write(temp, 0, temp.length);
	        output.getWritableSize();
	        fis.close();
    	} catch (Exception e) {
    		e.printStackTrace();
    		return -1;
 		} finally {
 			if (fis != null) {
 				try {
 					fis.close();
 				} catch (IOException e) {
 					e.printStackTrace();
 				}
 			}
 		}
		return 0;
    }

}
