/*
 * Collects statistics records in memory, persists them to private app files and reads them back
 * for upload. Each record method formats a timestamped string and passes it with a category code
 * to addRecord. saveRecords writes the in-memory list to a new file and clears it, loadRecords
 * reads every such file back for ReportTask, and deleteRecords removes them after a successful
 * upload. Static fields hold device details, per-category strings that reportCategories folds into
 * one record, and two pending flags read by buildHeader and UpdateService.
 */
package com.tencent.report;

import android.content.Context;
import android.os.Build;

import com.tencent.CloudService.CloudUtil;
import com.tencent.camera.util.IoUtils;
import com.tencent.util.Logger;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class StatisticsManager {

	public static String imei;
	public static String model;
	public static String deviceModel;
	public static String osVersion;
	public static String sdkVersion;	

	
	/**
	 * Joins the fields in every record string and in the device header.
	 */
	static String separator = ",";

	public static String filePrefix = "Statistics-";
	
	private static String logTag = "Statistics";
	
	private static StatisticsManager instance = null;

	private static int typeOne = 1;

	private static int typeTwo = 2;
	
	private static int typeThree = 3;
	
	private static int typeFour = 4;
	
	private static int typeFive = 5;

	private static int typeSix = 6;

	private static int typeSeven = 7;
	
	private static int typeEight = 8;
	
	private static int typeEleven = 11;
	
	private static int typeTwelve = 12;
	
	private static int typeThirteen = 13;
	
	private static int typeFourteen = 14;
	
	/**
	 * reportCategories emits the non-empty ones, and resetFields clears all five.
	 */
	public static String category3Data = "";
	public static String category1Data = "";
	public static String category0Data = "";
	public static String category2Data = "";

	public static String category4Data = "";
	
	
	/**
	 * When set, buildHeader appends 1 or 2 to the header and clears the flag; UpdateService checks
	 * them to send a device report instead of a download.
	 */
	public static boolean pendingFlagOne = false;
	public static boolean pendingFlagTwo = false;
	
	/**
	 * Holds ActionEntry objects until saveRecords succeeds; nothing is persisted before that.
	 */
	private ArrayList records = new ArrayList();	
	
	/**
	 * flushBuffer turns its contents into one record and empties it.
	 */
	public StringBuilder pendingBuffer = new StringBuilder();

	public static StatisticsManager getInstance() {
		if (instance == null) {
			instance = new StatisticsManager();
		}
		return instance;
	}

	public static String currentTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		return sdf.format(curDate);
	}	

	/**
	 * @return the string that represent the header of statistics
	 */
	public String buildHeader(Context context) {
		// Refreshes the static device fields and joins them with commas. With both flags set, the
		// result ends in ",1.3.4,1,2", and each flag is cleared once it has been used.
		imei = CloudUtil.getImei();
		model = Build.MODEL;
		deviceModel = Build.MODEL;
		
		osVersion = Build.VERSION.RELEASE;
		sdkVersion = "1.3.4";

		StringBuilder sb = new StringBuilder();

		sb.append(imei);
		sb.append(separator);
		sb.append(model);
		sb.append(separator);
		sb.append(deviceModel);
		sb.append(separator);
		sb.append(osVersion);
		sb.append(separator);
		sb.append(sdkVersion);
		
		if(pendingFlagOne)
		{
			sb.append(separator);
			sb.append(1);
			pendingFlagOne = false;
		}
		if(pendingFlagTwo)
		{
			sb.append(separator);
			sb.append(2);
			pendingFlagTwo = false;
		}
		
		return sb.toString();
	}

	/**
	 * The five numbers land in ProgressInfo fields whose names differ from the parameters, and
	 * they are stored under category 68.
	 */
	public void recordLocation(double phoneVersion, double speed,
			double bandwidth, double model, double network) {
		ProgressInfo progressInfo = new ProgressInfo(this);
		progressInfo.label = currentTime();
		progressInfo.totalBytes = phoneVersion;
		progressInfo.downloadSpeed = speed;
		progressInfo.averageSpeed = bandwidth;
		progressInfo.elapsedTime = model;
		progressInfo.progress = network;
		addRecord(68, progressInfo.toString());
	}

	public void recordEvent(int type) {
		TimedEventRecord action = new TimedEventRecord(this);
		action.time = currentTime();
		addRecord(type, action.toString());
	}

	public void addRecord(int category, String description) {
		this.records.add(new ActionEntry(this, category, description));
		Logger.logVerbose(logTag, String.valueOf(category) + "    " + description);
	}

	public void recordText(String deviceId) {
		TimedStringRecord deviceIdInfo = new TimedStringRecord(this);
		deviceIdInfo.time = currentTime();
		deviceIdInfo.text = deviceId;
		addRecord(62, deviceIdInfo.toString());
	}

	public void recordPair(String key, String value) {
		TimedPairRecord addInfo = new TimedPairRecord(this);
		addInfo.time = currentTime();
		addInfo.first = key;
		addInfo.second = value;
		addRecord(60, addInfo.toString());
	}

	/**
	 * 根据文件类型保存取出的统计数据
	 * 
	 * @param c
	 * @param output
	 * @return true if the file list is available
	 */
	public boolean loadRecords(Context c, ArrayList output) {
		
		// Returns false only when the file list is null. Otherwise output gets a start marker
		// (1000), every readable entry from each prefixed file, then an end marker (1001), even
		// when there are no files.
		String[] files = c.fileList();
		if (files != null) {
			
			output.add(new ActionEntry(this, 1000, "start===================="));
			
			for (int j = 0; j < files.length; j++) {

				if (files[j].startsWith(filePrefix)) {
					
					FileInputStream fi;
					try {

						fi = c.openFileInput(files[j]);
					} catch (IOException e) {

						e.printStackTrace();
						continue;
					}
					DataInputStream di = new DataInputStream(fi);
					int size;
					try {

						// The file format is an int count followed by that many pairs of an int
						// type and a UTF string, matching saveRecords.
						size = di.readInt();
					} catch (IOException e) {

						e.printStackTrace();
						IoUtils.closeQuietly(di);
						continue;
					}
					// A read error ends this file early, keeps the entries already read, and moves
					// on to the next file.
					for (int i = 0; i < size; ++i) {

						try {

							int type = di.readInt();
							String desc = di.readUTF();

							ActionEntry action = new ActionEntry(this, type,
									desc);

							output.add(action);
						} catch (IOException e) {

							e.printStackTrace();
							break;
						}
					}
					IoUtils.closeQuietly(di);
				}
			}	
			
			output.add(new ActionEntry(this, 1001, "end===================="));
			return true;
		}
		return false;
	}

	public void flushBuffer() {
		BufferedRecord buffer = new BufferedRecord(this);
		buffer.time = currentTime();
		buffer.text = pendingBuffer.toString();
		// The buffer is emptied before the record is added, so the same text is not recorded
		// twice.
		pendingBuffer.delete(0, pendingBuffer.length());
		this.addRecord(70, buffer.toString());
	}

	public void recordEventWithText(int key, String value) {
		TimedEventRecord action = new TimedEventRecord(this);
		action.time = currentTime();
		action.text = value;
		addRecord(key, action.toString());
	}

	public void recordTextEntry(String text) {
		TimedTextRecord record = new TimedTextRecord(this);
		record.timestamp = currentTime();
		record.text = text;
		addRecord(67, record.toString());
	}

	/* reset static variable */
	public void resetFields() {
		this.category3Data = "";
		this.category1Data = "";
		this.category0Data = "";
		this.category2Data = "";
		this.category4Data = "";
		
	}

	/* save the record data to local file */	
	@SuppressWarnings("unchecked")
	public boolean saveRecords(Context c) {

		if (this.records.size() == 0) {
			return true;
		}
		String baseName = filePrefix + currentTime();
		String fileSuffixStr = baseName + ".dat";
		// If Statistics-<time>.dat exists, the name tries -1, -2 and so on until one is unused, so
		// two saves in the same second keep both files.
		for (int n = 1; c.getFileStreamPath(fileSuffixStr).exists(); n++) {
			fileSuffixStr = baseName + "-" + n + ".dat";
		}

		FileOutputStream fo;// 打开输出流
		try {

			fo = c.openFileOutput(fileSuffixStr, Context.MODE_PRIVATE);
		} catch (FileNotFoundException e) {

			e.printStackTrace();
			return false;
		}
		DataOutputStream dos = new DataOutputStream(fo);// 打开数据流
		try {

			dos.writeInt(this.records.size());
		} catch (IOException e) {

			e.printStackTrace();
			IoUtils.closeQuietly(dos);
			return false;
		}

		// writeUTF throws for a description over 65535 encoded bytes; any error here returns false
		// and leaves the in-memory records for a later save.
		for (int i = 0; i < this.records.size(); ++i) {

			try {

				int type = ((ActionEntry) records.get(i)).type;
				String desc = ((ActionEntry) records.get(i)).description;

				dos.writeInt(type);
				dos.writeUTF(desc);
			} catch (Exception e) {

				e.printStackTrace();
				IoUtils.closeQuietly(dos);
				return false;
			}
		}

		try {

			dos.flush();
			dos.close();
		} catch (IOException e) {

			e.printStackTrace();
			IoUtils.closeQuietly(dos);
			return false;
		}

		// Cleared only after a complete write, so a failed save loses nothing from memory.
		this.records.clear();			
		return true;
	}

	/* delete the statistics files */
	public boolean deleteRecords(Context c) {

		// Every prefixed file is deleted whether or not each delete succeeds; true only means the
		// file list could be read.
		boolean retval = false;
		String[] files = c.fileList();
		if (files != null) {
			for (int j = 0; j < files.length; j++) {
				if (files[j].startsWith(filePrefix)) {
					c.deleteFile(files[j]);
				}
			}
			retval = true;
		}
		return retval;
	}

	/* prepare the statistics data for upload */
	public void reportCategories(){

		StringBuilder statistics = new StringBuilder();
		// Non-empty strings are emitted in the order 3, 1, 0, 2, 4: with category1Data "a" and
		// category4Data "b" the record is "1:a-4:b-". With all five empty, an empty record is
		// still added.
		if (category3Data.length() > 0) {
			statistics.append("3:" + category3Data + "-");
		}
		if (category1Data.length() > 0) {
			statistics.append("1:" + category1Data + "-");
		}
		if (category0Data.length() > 0) {
			statistics.append("0:" + category0Data + "-");
		}
		if (category2Data.length() > 0) {
			statistics.append("2:" + category2Data + "-");
		}
		if (category4Data.length() > 0) {
			statistics.append("4:" + category4Data + "-");
		}

		String cd = statistics.toString();

		this.addRecord(71, cd);
		this.resetFields();

		return;
	}
}
