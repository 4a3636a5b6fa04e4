/*
 * Lets the user crop one image file and writes the result back over that same file. onCreate reads
 * the path, crop mode and ratio from the launching intent, applies them to the CropImageView,
 * wires the buttons, initializes the shared ImageLoader and then has it display the file through a
 * file URI. The finish button compresses the cropped bitmap as JPEG into that URI and returns
 * RESULT_OK with the path in EXTRA_IMAGE_PATH, the back button returns RESULT_CANCELED, and the
 * rotate button turns the image by 90 degrees.
 */
package com.cyralin.uicore.cropimage;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.cyralin.uicore.R;
import com.cyralin.uicore.cropimage.CropImageView.CropMode;
import com.cyralin.uicore.cropimage.CropImageView.RotateDegrees;

import net.jalvavan.easttv.framework.config.Constants;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public class CropImageActivity extends Activity
{
	protected static final String TAG = null;
	/**
	 * Intent extra keys read by readIntentExtras; EXTRA_IMAGE_PATH is also put on the result
	 * intent, where the caller tests it for success.
	 */
	public static final String EXTRA_IMAGE_PATH = "IMAGE_PATH";
	public static final String EXTRA_CROP_MODE = "CROP_MODE";
	public static final String EXTRA_CROP_MODE_RATIO_X = "CROP_MODE_RATIO_X";
	public static final String EXTRA_CROP_MODE_RATIO_Y = "CROP_MODE_RATIO_Y";

	private static final String STATE_IMAGE_PATH = "img_index";
	private ContentResolver contentResolver;
	private String imagePath;
	private CropImageView cropImageView;
	private CropMode cropMode;
	private int ratioX;
	private int ratioY;
	/**
	 * Process-wide ImageLoader singleton; initImageLoader must configure it before displayImage is
	 * called.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private CompressFormat compressFormat = CompressFormat.JPEG;
	/**
	 * File URI of the loaded image; the cropped output is written to this same URI, so the source
	 * file is overwritten.
	 */
	private Uri outputUri = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cropimage);

		// Runs first because setupCropMode needs cropMode and the ratios, and loadImage needs
		// imagePath.
		readIntentExtras();

		setupCropMode();

		setupClickListeners();

		// Comes before loadImage because ImageLoader refuses to display anything until it has been
		// initialized.
		initImageLoader();

		loadImage();
	}

	private void readIntentExtras()
	{
		contentResolver = getContentResolver();

		Intent intent = getIntent();
		imagePath = intent.getStringExtra(EXTRA_IMAGE_PATH);
		cropMode = (CropMode) intent.getSerializableExtra(EXTRA_CROP_MODE);
		// Ratios default to 1 when absent, which gives a 1:1 frame if RATIO_CUSTOM is sent without
		// them.
		ratioX = intent.getIntExtra(EXTRA_CROP_MODE_RATIO_X, 1);
		ratioY = intent.getIntExtra(EXTRA_CROP_MODE_RATIO_Y, 1);
	}

	private void setupCropMode()
	{
		cropImageView = (CropImageView) findViewById(R.id.image);

		// RATIO_CUSTOM takes its aspect from ratioX:ratioY, so extras of 16 and 9 give a 16:9
		// frame.
		if (CropMode.RATIO_CUSTOM == cropMode)
		{
			cropImageView.setCustomRatio(ratioX, ratioY);
		}
		else
		{
			cropImageView.setCropMode(cropMode);
		}
	}

	private void loadImage()
	{
		outputUri = pathToUri(imagePath);
		imageLoader.displayImage(outputUri.toString(), cropImageView);
	}

	private void initImageLoader()
	{
		// Memory cache holds up to 2 MB, decodes to at most 480x800 and keeps one size per image;
		// the disk cache sits under Constants.PIC_DIR with MD5 file names; three threads below
		// normal priority serve the newest request first; downloads time out after 5 s to connect
		// and 30 s to read.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).memoryCacheExtraOptions(480,
			800)
			.threadPoolSize(3)
			.threadPriority(Thread.NORM_PRIORITY - 2)
			.denyCacheImageMultipleSizesInMemory()
			.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
			.memoryCacheSize(2 * 1024 * 1024)
			.discCacheSize(50 * 1024 * 1024)
			.discCacheFileNameGenerator(new Md5FileNameGenerator())
			.tasksProcessingOrder(QueueProcessingType.LIFO)
			.discCacheFileCount(100)
			.discCache(new UnlimitedDiskCache(new File(Constants.PIC_DIR)))
			.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
			.imageDownloader(new BaseImageDownloader(this, 5 * 1000, 30 * 1000))
			.writeDebugLogs()
			.build();
		imageLoader.init(config);
	}

	private void setupClickListeners()
	{
		findViewById(R.id.tv_crop_back).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				setResult(RESULT_CANCELED);
				finish();
			}
		});

		findViewById(R.id.tv_crop_finish).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// This bitmap is recycled below on both the success path and the missing-URI path.
				Bitmap croppedBitmap = cropImageView.getCroppedBitmap();
				OutputStream outputStream = null;
				if (outputUri != null)
				{
					try
					{
						outputStream = contentResolver.openOutputStream(outputUri);
						if (outputStream != null)
						{
							// JPEG at quality 90 replaces the original contents of the file at
							// outputUri.
							croppedBitmap.compress(compressFormat, 90, outputStream);
						}
					}
					catch (IOException e)
					{
						// If the stream cannot be opened, the activity cancels and returns here,
						// before any RESULT_OK is set.
						Log.e(TAG, "Cannot open file: " + outputUri, e);
						setResult(RESULT_CANCELED);
						finish();
						return;
					}
					finally
					{
						StreamUtils.closeQuietly(outputStream);
					}
					Bundle extras = new Bundle();

					// The URI string becomes the intent action; the caller reads EXTRA_IMAGE_PATH,
					// whose presence SelectPicDialog treats as success.
					Intent intent = new Intent(outputUri.toString());
					intent.putExtras(extras);
					intent.putExtra(EXTRA_IMAGE_PATH, imagePath);
					setResult(RESULT_OK, intent);
				}
				else
				{
					Log.e(TAG, "not defined image url");
				}
				// Frees the bitmap's pixels, so it must not be used after this line.
				croppedBitmap.recycle();
				finish();
			}
		});

		findViewById(R.id.rotateRight).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				cropImageView.rotateImage(RotateDegrees.ROTATE_90D);
			}
		});
	}

	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Keeps the path across activity recreation under the key img_index.
		outState.putString(STATE_IMAGE_PATH, imagePath);
	}

	public void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		imagePath = savedInstanceState.getString(STATE_IMAGE_PATH);
	}

	private Uri pathToUri(String path)
	{
		// Builds a file URI, so imagePath must be a filesystem path, not a content URI.
		return Uri.fromFile(new File(path));
	}
}
