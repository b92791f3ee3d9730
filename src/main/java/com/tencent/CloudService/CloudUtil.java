/*
 * Static helpers for MD5 hashing, hex formatting, stream copying, file reading and writing, device
 * identifier setup, rational coordinate parsing and JPEG re-encoding. MD5 results come out as
 * lowercase hex, built either from the hexDigits table or from Integer.toHexString with zero
 * padding. IMEI is shared state: setImei fills it and getImei only reads it. write stores data
 * through a temporary file in the target folder and renames it into place, so callers must pass a
 * folder path that ends with a separator.
 */
package com.tencent.CloudService;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.tencent.util.BitmapRotator;
import com.tencent.camera.util.IoUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public class CloudUtil {
	/**
	 * Device identifier cached by setImei; it stays an empty string until that is called.
	 */
	private static String IMEI = "";
	/**
	 * Lowercase hex characters indexed by a 4-bit value from 0 to 15 in appendHexPair.
	 */
	private static char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7',
			'8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	/**
	 * Hashes the whole file by mapping it read-only and feeding the buffer to an MD5 digest,
	 * giving 32 hex characters. Returns null when the file is missing or when opening, mapping or
	 * the digest lookup fails.
	 */
	public static String MD5(File file) {
		if (!file.exists()) {
			return null;
		}
		FileInputStream in;
		try {
			in = new FileInputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		FileChannel channel = in.getChannel();
		MappedByteBuffer byteBuffer;
		try {
			byteBuffer = channel.map(FileChannel.MapMode.READ_ONLY, 0L,
					file.length());
		} catch (IOException e) {
			e.printStackTrace();
			IoUtils.closeQuietly(in);
			return null;
		}
		// Closing the stream here does not affect the buffer, because a mapped buffer stays valid
		// once created, independent of the channel that made it.
		IoUtils.closeQuietly(in);
		MessageDigest messageDigest;
		try {
			messageDigest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		}
		messageDigest.update(byteBuffer);
		return bufferToHex(messageDigest.digest());
	}

	/**
	 * Wraps the path in a File, so it has the same null results as the File overload.
	 */
	public static String MD5(String path) {
		return MD5(new File(path));
	}

	/**
	 * Hashes an in-memory array; null input, or running out of memory while formatting, gives
	 * null.
	 */
	private static String MD5(byte[] data) {
		String result = null;
		if (data != null) {
			MessageDigest messageDigest = null;
			try {
				try {
					messageDigest = MessageDigest.getInstance("MD5");
					messageDigest.reset();
					messageDigest.update(data);
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				}
				byte[] byteArray = messageDigest.digest();
				StringBuffer md5StrBuff = new StringBuffer();
				for (int i = 0; i < byteArray.length; i++) {
					// Masking with 0xFF turns a signed byte into 0 to 255, so -1 becomes "ff".
					// Integer.toHexString drops leading zeros, so 0x0a yields "a" and is written
					// as "0a", keeping two characters per byte.
					if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
						md5StrBuff.append("0").append(
								Integer.toHexString(0xFF & byteArray[i]));
					} else {
						md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
					}
				}
				result = md5StrBuff.toString();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Hashes the UTF-8 bytes of str and formats them with the same zero padding as the byte-array
	 * overload.
	 */
	public static String MD5_Str(String str) {
		MessageDigest messageDigest = null;
		try {
			messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.reset();
			messageDigest.update(str.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		byte[] byteArray = messageDigest.digest();
		StringBuffer md5StrBuff = new StringBuffer();
		for (int i = 0; i < byteArray.length; i++) {
			if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
				md5StrBuff.append("0").append(
						Integer.toHexString(0xFF & byteArray[i]));
			} else {
				md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
			}
		}
		return md5StrBuff.toString();
	}

	/**
	 * Appends the high nibble, then the low nibble. Masking before the shift keeps a negative byte
	 * in range, e.g. -1 gives 'f' and 'f'.
	 */
	private static void appendHexPair(byte bt, StringBuffer stringbuffer) {
		char c0 = hexDigits[(bt & 0xf0) >> 4];
		char c1 = hexDigits[bt & 0xf];
		stringbuffer.append(c0);
		stringbuffer.append(c1);
	}

	private static String bufferToHex(byte[] bytes) {
		return bufferToHex(bytes, 0, bytes.length);
	}

	/**
	 * Formats n bytes starting at offset m into a buffer presized to two characters per byte.
	 */
	private static String bufferToHex(byte[] bytes, int m, int n) {
		StringBuffer stringbuffer = new StringBuffer(2 * n);
		int k = m + n;
		for (int l = m; l < k; l++) {
			appendHexPair(bytes[l], stringbuffer);
		}
		return stringbuffer.toString();
	}

	/**
	 * Appends 13 values of abs(nextInt()) % 10 to the fixed prefix "88"; setImei uses it as the
	 * last fallback.
	 */
	private static String createImei() {

		String str = "88";

		Random rand = new Random();
		for (int lds = 0; lds < 13; lds++) {
			str += String.valueOf(Math.abs(rand.nextInt()) % 10);
		}

		return str;
	}

	/**
	 * Chunk size of 4096 bytes used by copyLarge.
	 */
	private static final int DEFAULT_BUFFER_SIZE = 1024 * 4;

	/**
	 * Returns s itself for an existing directory, and the part up to and including the last "/"
	 * for an existing file, e.g. "/a/b.jpg" gives "/a/". Returns null when nothing exists at s.
	 */
	public static String getFileFolder(String s) {
		String ret = null;
		File file = new File(s);
		if (file.exists()) {
			if (file.isDirectory()) { // 目录
				ret = s;
			} else {
				int i = s.lastIndexOf("/");
				ret = s.substring(0, i + 1);
			}
		}
		return ret;
	}

	/**
	 * Returns the text after the last dot with a "-" in front, e.g. "p.jpg" gives "-jpg"; a name
	 * without a dot gives an empty string.
	 */
	public static String getFileName(String originalName) {
		int index = originalName.lastIndexOf(".");
		if (index != -1) {
			return "-"
					+ originalName.substring(index + 1, originalName.length());
		}
		return "";
	}

	public static String getImei() {
		return IMEI;
	}

	/**
	 * Suffix check is case-sensitive, so "A.JPG" returns false.
	 */
	public static boolean isImage(String filename) {
		if (filename.endsWith(".jpg") || filename.endsWith(".jpeg")
				|| filename.endsWith(".gif") || filename.endsWith(".png")
				|| filename.endsWith(".bmp") || filename.endsWith(".wbmp")
				|| filename.endsWith(".webp")) {

			return true;
		} else {
			return false;
		}
	}

	/**
	 * Sets IMEI to the first non-empty value among the telephony device id, the Wi-Fi MAC address
	 * and createImei. Each later source is tried only when the earlier one is null or empty.
	 */
	public static void setImei(Context context) {

		IMEI = "";
		IMEI = ((TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();

		if (IMEI == null || IMEI.equals("")) {

			IMEI = ((WifiManager) context
					.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo()
					.getMacAddress();

			if (IMEI == null || IMEI.equals("")) {
				IMEI = createImei();
			}

		}

	}

	/**
	 * Reads three comma-separated "num/den" rationals as degrees, minutes and seconds and returns
	 * decimal degrees; any other part count returns 0. Example: "31/1,30/1,36/1" gives 31 + (30 +
	 * 36/60)/60 = 31.51.
	 */
	public static double computeGPS(String gpsString) {
		int indexSec = 0;
		double GPSOrient = 0.0f;

		String[] split = gpsString.split(",", 0);

		if (split.length == 3) {
			indexSec = split[0].indexOf("/");
			double Lat = Double.parseDouble(split[0].substring(0, indexSec))
					/ Double.parseDouble(split[0].substring(indexSec + 1,
							split[0].length()));

			indexSec = split[1].indexOf("/");
			double LatM = Double.parseDouble(split[1].substring(0, indexSec))
					/ Double.parseDouble(split[1].substring(indexSec + 1,
							split[1].length()));

			indexSec = split[2].indexOf("/");
			double LatS = Double.parseDouble(split[2].substring(0, indexSec))
					/ Double.parseDouble(split[2].substring(indexSec + 1,
							split[2].length()));

			GPSOrient = Lat + (LatM + (LatS / 60)) / 60;
		}

		return GPSOrient;
	}

	/**
	 * Creates the folder and any missing parents; an existing folder is left alone.
	 */
	public static void checkSaveFolder(String Folder) {
		File file = new File(Folder);
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	/**
	 * Narrows the copyLarge total to int, returning -1 when it exceeds Integer.MAX_VALUE; a null
	 * input also ends up as -1.
	 */
	public static int copy(InputStream input, OutputStream output)
			throws IOException {
		long count = copyLarge(input, output);
		if (count > 2147483647L) {
			return -1;
		} else {
			return (int) count;
		}
	}

	/**
	 * Copies in 4 KB chunks until read returns -1 and returns the byte total. A null input returns
	 * -1 without touching output, and neither stream is closed.
	 */
	public static long copyLarge(InputStream input, OutputStream output)
			throws IOException {
		if (input != null) {
			long count = 0L;
			byte buffer[] = new byte[DEFAULT_BUFFER_SIZE];
			for (int n = 0; -1 != (n = input.read(buffer));) {
				output.write(buffer, 0, n);
				count += n;
			}
			return count;
		} else {

			return -1L;
		}

	}

	/**
	 * Drains the stream into memory; the count from copy is discarded, so a null input yields an
	 * empty array.
	 */
	public static byte[] toByteArray(InputStream input) throws IOException {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		copy(input, byteArrayOutputStream);
		return byteArrayOutputStream.toByteArray();
	}

	/**
	 * Renames the temporary file onto folder+filename, replacing any existing target, only after
	 * both the write and the close succeed. Returns false for null or empty data, a target outside
	 * the folder, or any open, write, close or rename failure.
	 */
	public static boolean write(String folder, byte[] data, String filename) {
		boolean result = false;
		if ((data != null) && (data.length > 0)) {
			String fileNameTemp = "temp";
			File file = new File(folder + fileNameTemp);
			// Rejects names that resolve outside the folder: with folder "/d/", the name "../x"
			// resolves to "/x" and fails the check.
			if (!isInsideFolder(file, new File(folder + filename))) {
				return result;
			}
			if (file.exists()) {
				file.delete();
			}
			FileOutputStream fos;
			try {
				fos = new FileOutputStream(file);
			} catch (FileNotFoundException e1) {
				return result;
			}
			boolean written = false;
			try {
				fos.write(data, 0, data.length);
				fos.flush();
				written = true;
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
					return result;
				}
			}
			if (!written) {
				return result;
			}
			File fileNext = new File(folder + filename);
			if (fileNext.exists()) {
				fileNext.delete();
			}
			result = file.renameTo(fileNext);
		}
		return result;
	}

	/**
	 * True when target's canonical path starts with sibling's canonical parent plus a trailing
	 * separator. The added separator stops "/d2/x" from matching base "/d". A missing parent or
	 * any canonicalisation error returns false.
	 */
	private static boolean isInsideFolder(File sibling, File target) {
		try {
			File base = sibling.getCanonicalFile().getParentFile();
			if (base == null) {
				return false;
			}
			String basePath = base.getPath();
			if (!basePath.endsWith(File.separator)) {
				basePath += File.separator;
			}
			return target.getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Reads a regular file fully in 1 KB chunks. Returns null for a missing path, a directory,
	 * read errors or running out of memory.
	 */
	public static byte[] getFileContent(File file) {
		byte[] result = null;
		try{
		if (!file.exists() || !file.isFile()) {
			return result;
		}

		BufferedInputStream bis = null;
		ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);
		try {
			bis = new BufferedInputStream(new FileInputStream(file));
			byte[] temp = new byte[1024];
			int readsize = 0;
			while ((readsize = bis.read(temp)) != -1) {
				bos.write(temp, 0, readsize);
			}
			result = bos.toByteArray();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			IoUtils.closeQuietly(bis);
			IoUtils.closeQuietly(bos);
		}
		}catch(OutOfMemoryError e)
		{
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Decodes through BitmapRotator.decodeBitmap and re-encodes as JPEG at quality 40; returns
	 * null when decoding returns null.
	 */
	public static byte[] getBitmapData(byte[] data, int width,int height, int rotation)
	{
		Bitmap bitmap = null;
		bitmap = BitmapRotator.decodeBitmap(data, width,height, rotation);
		byte[] result = null;
		if(bitmap == null)
		{
			return result;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
		result = baos.toByteArray();
		return result;
	}
	
}
