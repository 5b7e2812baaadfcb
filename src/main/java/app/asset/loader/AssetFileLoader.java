/*
 * Holds what a load from app assets needs: the asset path, a target file, an executor and a
 * callback. Results are delivered by posting a DispatchTask to the executor, so the callback runs
 * wherever that executor runs its tasks. The constructor picks a byte table that matches the
 * device's SDK level.
 */
package app.asset.loader;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.Build;

import executors.TaskExecutor;

import versions.SdkVersionBytes;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Executor;

public final class AssetFileLoader {
	
	public final File file;
	public final String assetPath;
	public final LoaderCallback listener;
	public final Executor executor;
	public boolean loaded = false;
	public final byte[] digest;

	public byte[] buffer;
	public AssetEntry[] slots;

	/**
	 * level becomes the task's index, and type 0 makes DispatchTask call this loader's
	 * listener.onResult.
	 */
	public final void dispatchResult(int level, Serializable result) {
		final DispatchTask task = new DispatchTask(this, level, result, 0);
		executor.execute(task);
	}

	/**
	 * Returns null instead of throwing when the asset cannot be opened as a descriptor, and also
	 * notifies onCompressedAsset when the message mentions compression; other IOExceptions
	 * propagate to the caller.
	 */
	public final FileInputStream openFileStream(final AssetManager mgr, final String name) throws IOException {
		FileInputStream inStream = null;

		try {
			final AssetFileDescriptor fd = mgr.openFd(name);
			inStream = fd.createInputStream();

		} catch (FileNotFoundException e) { 
			final String errorMessage = e.getMessage();

			// A compressed asset cannot be opened as a file descriptor
			if (errorMessage != null) { 
				if (errorMessage.contains("compressed"))  
					listener.onCompressedAsset();
			}
		}

		return inStream;
	}
	
	public AssetFileLoader(AssetManager assetMgr, TaskExecutor executor, LoaderCallback listener, String path, File file) {
		this.executor = executor;
		this.listener = listener;
		this.assetPath = path;
		this.file = file;

		final int version = Build.VERSION.SDK_INT;
		byte[] key;

		// Only SDK levels 24 to 33 have matching bytes
		if (version < 24 || version > 33) 
			key = null;

		else switch(version) {

			// Neighbouring levels share a table (24 to 25, 28 to 30 and 31 to 33); for example,
			// SDK 29 selects API_28.
			case 24:
			case 25: key = SdkVersionBytes.API_24; break;
			case 26: key = SdkVersionBytes.API_26; break;
			case 27: key = SdkVersionBytes.API_27; break;
			case 28:
			case 29:
			case 30: key = SdkVersionBytes.API_28; break;
			case 31:
			case 32:
			case 33: key = SdkVersionBytes.API_31; break;

			default	: key = null; 
		}

		digest = key;
	}
}
