/*
 * Shows a long toast with the free and total space of the external storage directory, both worked
 * out from StatFs block counts. Any exception during the lookup is caught and ignored, so no toast
 * appears then. setWidget leaves the widget views unchanged.
 */
package com.normero.toggleit;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.os.Environment;
import android.os.StatFs;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class SDCardSettings extends Activity {

	static Camera camera = null; 
	private SDCardSettings() {}

	static void toggle(Context context) {
		try {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long totalBlocks = stat.getBlockCount();
			long availableBlocks = stat.getAvailableBlocks();
			// The number format follows the device locale and keeps at most two fraction digits.
			NumberFormat f = DecimalFormat.getInstance();
			f.setMaximumFractionDigits(2);
			// Bytes are block count times block size, then divided by 1048576 and 1024 to get GB;
			// for example, 2,000,000 blocks of 4096 bytes come to about 7.63 GB.
			String sdAvailSize =  f.format(availableBlocks * blockSize / 1048576.0f/1024);
			String sdTotalSize =  f.format(totalBlocks * blockSize / 1048576.0f/1024);
			Toast.makeText(context, "The device's storage has " + sdAvailSize + " GB available of " +  sdTotalSize + " GB", Toast.LENGTH_LONG).show();
		}
		catch (Exception e){}
	}

	static void setWidget(Context context, RemoteViews views, int widget) {
	}

}
