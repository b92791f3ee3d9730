package com.tencent.CloudService.NetworkOperating;

import android.content.Context;

import com.qq.jce.wup.UniPacket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One request to the cloud server, run on its own thread: the subclass builds a UniPacket, which
 * is POSTed to https://&lt;qqgallery.cloud&gt;/ (the system property, host:port), and the reply (a
 * UniPacket too, the result code under "") is kept as the response data. The observer hears create, start, progress (mProgress, 0 to 100 over the
 * bytes sent and received) and then complete or fail; a cancelled task reports nothing more.
 */
public abstract class TransportTask implements Runnable
{
	protected static final String LOGIN_SERVANT = "Qrom.VkeyLogin";
	protected static final String IMAGE_SERVANT = "LorlaRa.CameraImage";
	private static final int BUFFER_SIZE = 8192;

	public long mTaskId;
	public int mCloudBusinessType;
	public float mProgress;

	protected Context mContext;
	private TransportTaskObserver mObserver;
	private volatile boolean mCancelled;
	private byte[] mRspData;

	protected TransportTask(Context context)
	{
		mContext = context;
	}

	public void addObserver(TransportTaskObserver observer)
	{
		mObserver = observer;
	}

	public byte[] getRspData()
	{
		return mRspData;
	}

	public void cancel()
	{
		mCancelled = true;
	}

	//the request, or null when it cannot be built
	protected abstract UniPacket request();

	protected static UniPacket packet(String servant, String func)
	{
		UniPacket packet = new UniPacket();
		packet.setServantName(servant);
		packet.setFuncName(func);
		return packet;
	}

	@Override
	public void run()
	{
		if (mObserver == null)
		{
			return;
		}
		mObserver.onTaskCreate(this);
		try
		{
			UniPacket request = request();
			if (request != null)
			{
				mRspData = post(request.encode());
			}
		}
		catch (IOException | RuntimeException e)
		{
			e.printStackTrace();
			mRspData = null;
		}
		if (mCancelled)
		{
			return;
		}
		if (mRspData != null)
		{
			mObserver.onTaskComplete(this);
		}
		else
		{
			mObserver.onTaskFail(this);
		}
	}

	private byte[] post(byte[] body) throws IOException
	{
		String server = System.getProperty("qqgallery.cloud");
		if (server == null)
		{
			throw new IOException("no cloud server: the system property qqgallery.cloud is not set");
		}
		HttpURLConnection connection = (HttpURLConnection) new URL("https://" + server + "/")
				.openConnection();
		try
		{
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(20000);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/multipart-formdata");
			connection.setFixedLengthStreamingMode(body.length);
			OutputStream out = connection.getOutputStream();
			mObserver.onTaskStart(this);
			long total = body.length;
			for (int done = 0; done < body.length && !mCancelled; done += BUFFER_SIZE)
			{
				out.write(body, done, Math.min(BUFFER_SIZE, body.length - done));
				progress(done + Math.min(BUFFER_SIZE, body.length - done), total);
			}
			out.close();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
			{
				throw new IOException("HTTP " + connection.getResponseCode());
			}
			total += Math.max(0, connection.getContentLength());
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[BUFFER_SIZE];
			for (int n; !mCancelled && (n = in.read(buffer)) != -1;)
			{
				reply.write(buffer, 0, n);
				progress(body.length + reply.size(), total);
			}
			in.close();
			return reply.toByteArray();
		}
		finally
		{
			connection.disconnect();
		}
	}

	private void progress(long done, long total)
	{
		if (!mCancelled)
		{
			mProgress = 100f * Math.min(done, total) / total;
			mObserver.onTaskProgress(this);
		}
	}
}
