/*
 * Bottom-sheet dialog that gets an image from the camera or the gallery, optionally crops it with
 * CropImageActivity, and moves it to a configured path. Before showing it, callers set outputPath
 * and a result type through configure or configureWithZoom, plus crop mode and listener. Both
 * sources first land in tempImagePath: the camera writes there directly and a gallery pick is
 * copied there. onActivityResult then starts the crop screen, which overwrites that file, or
 * renames it to outputPath, and the outcomes are reported by dismissWithResult as a Bundle to the
 * DismissListener.
 */
package com.cyralin.uicore.cropimage;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cyralin.uicore.R;
import com.cyralin.uicore.cropimage.CropImageView.CropMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.jalvavan.easttv.framework.config.Constants;
import net.jalvavan.easttv.framework.utils.DeviceUtils;
import net.jalvavan.easttv.framework.utils.StorageUtils;
import net.jalvavan.easttv.framework.utils.ViewUtils;

public class SelectPicDialog extends DialogFragment
{
	private final String TAG = SelectPicDialog.class.getSimpleName();
	private final int requestCodeCamera = 1;
	private final int requestCodeAlbum = 2;
	private final int requestCodeOther = 3;
	private final int requestCodeCrop = 4;
	/**
	 * Final destination of the picked image; null until configure or configureWithZoom sets it.
	 */
	private String outputPath = null;
	/**
	 * Caller-chosen value returned under name_type in the result Bundle.
	 */
	private int resultType = 0;
	/**
	 * zoomEnabled decides whether a camera shot goes to the crop screen; cropEnabled decides the
	 * same for a gallery pick.
	 */
	private boolean zoomEnabled = true;
	private boolean cropEnabled = true;
	private View outsideView = null;
	private View cameraButton = null;
	private View albumButton = null;
	private View cancelButton = null;
	private View bottomLayout = null;
	private Context context = null;
	private DismissListener dismissListener = null;
	/**
	 * Shared staging file for both sources; the crop screen writes its output back into it and
	 * renameFile then moves it to outputPath.
	 */
	private String tempImagePath = Constants.IMAGE_DIR + "temp_image.png";
	/**
	 * Same value as requestCodeCamera; the camera button starts with it and the capture case
	 * matches it.
	 */
	public static final int REQUEST_CAPTURE = 1;
	private CropMode cropMode = CropMode.RATIO_4_3;
	private int ratioX;
	private int ratioY;
	/**
	 * Assigned only by createOutputUri after a successful rename; dismissWithResult sends whatever
	 * value it holds, null otherwise.
	 */
	private Uri imageUri;

	public static SelectPicDialog newInstance()
	{
		return new SelectPicDialog();
	}

	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		context = getActivity();
		DeviceUtils.scanMediaFolder(context);
		Dialog dialog = new Dialog(getActivity(), R.style.CustomDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.fragment_pic_dialog);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		// Anchors the dialog to the screen bottom at full width, over a translucent black
		// background.
		layoutParams.gravity = Gravity.BOTTOM;
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#33000000")));
		window.setAttributes(layoutParams);

		cameraButton = window.findViewById(R.id.fragment_pic_camera_bt);
		albumButton = window.findViewById(R.id.fragment_pic_album_bt);
		cancelButton = window.findViewById(R.id.bt_cancle);
		bottomLayout = window.findViewById(R.id.rl_bottom);
		outsideView = window.findViewById(R.id.rl);

		// 点击底部面板以外的区域时关闭对话框
		outsideView.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View view, MotionEvent event)
			{
				// Only touches outside bottomLayout dismiss; the listener reports the event as
				// unconsumed in both cases.
				if (!ViewUtils.isTouchInView(bottomLayout, event))
				{
					dismiss();

				}
				return false;
			}
		});

		albumButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(intent, requestCodeAlbum);
			}
		});

		cameraButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// With EXTRA_OUTPUT the camera app writes the full-size photo to tempImagePath
				// instead of returning a thumbnail in the result intent.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(tempImagePath)));
				startActivityForResult(intent, REQUEST_CAPTURE);
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismissWithResult(false);
			}
		});

		return dialog;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// A cancelled or failed child activity ends the dialog with a false result, whatever its
		// request code.
		if (resultCode != Activity.RESULT_OK)
		{
			dismissWithResult(false);
		}
		else
		{
			switch (requestCode)
			{
				case REQUEST_CAPTURE:
					if (!TextUtils.isEmpty(tempImagePath))
					{
						File temp = new File(tempImagePath);
						if (temp.exists())
						{
							if (zoomEnabled)
							{
								startCropActivity(tempImagePath);
							}
							else
							{
								// A failed rename (e.g. across storage volumes) ends with a false result.
								boolean renamed = renameFile(temp, new File(outputPath));
								if (renamed)
								{
									createOutputUri();
								}
								dismissWithResult(renamed);
							}
						}
					}
					break;
				case requestCodeAlbum:
					if (data != null)
					{
						InputStream inputStream = null;
						FileOutputStream fileOutputStream = null;
						try
						{
							// The gallery returns a content URI, so its bytes are copied into the
							// temp file to give the crop screen a file path.
							inputStream = getActivity().getContentResolver().openInputStream(data.getData());
							fileOutputStream = new FileOutputStream(new File(tempImagePath));
							copyStream(inputStream, fileOutputStream);
							// Streams are closed here on success; if any step in the try throws,
							// including starting the crop screen, the catch closes them quietly
							// and reports failure.
							fileOutputStream.close();
							inputStream.close();

							if (cropEnabled)
							{
								startCropActivity(tempImagePath);

							}
							else
							{
								// 重新命名文件，新文件生成
								File file = new File(tempImagePath);
								boolean renamed = renameFile(file, new File(outputPath));
								// 产生uri
								if (renamed)
								{
									createOutputUri();
								}

								dismissWithResult(renamed);
							}

						}
						catch (Exception e)
						{
							StreamUtils.closeQuietly(fileOutputStream);
							StreamUtils.closeQuietly(inputStream);
							dismissWithResult(false);
						}

					}
					else
					{
						dismissWithResult(false);
					}
					break;
				case requestCodeOther:
					if (data != null)
					{
						dismissWithResult(true);
					}
					else
					{
						dismissWithResult(false);
					}
					break;
				case requestCodeCrop:
					try
					{

						if (data == null)
						{
							dismissWithResult(false);
						}
						else if (data.getStringExtra(CropImageActivity.EXTRA_IMAGE_PATH) != null)
						{
							File file = new File(tempImagePath);
							boolean renamed = renameFile(file, new File(outputPath));
							if (renamed)
							{
								createOutputUri();
							}
							dismissWithResult(renamed);

						}
						else
						{
							dismissWithResult(false);
						}
					}
					catch (Exception e)
					{
						dismissWithResult(false);
					}
					break;
				default:
					break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}

	}

	private boolean renameFile(File src, File dst)
	{
		// File.renameTo reports failure as false instead of throwing; callers pass that flag
		// straight to dismissWithResult.
		return src.renameTo(dst);
	}

	private void copyStream(InputStream input, OutputStream output) throws IOException
	{
		// Copies in 1024-byte chunks until read returns -1; only bytesRead bytes are written, so a
		// final 300-byte chunk adds 300 bytes, not 1024.
		byte[] buffer = new byte[1024];

		int bytesRead;
		while ((bytesRead = input.read(buffer)) != -1)
		{
			output.write(buffer, 0, bytesRead);
		}
	}

	private void startCropActivity(String imagePath)
	{
		Intent intent = new Intent();
		intent.setClass(getActivity(), CropImageActivity.class);
		intent.putExtra(CropImageActivity.EXTRA_IMAGE_PATH, imagePath);
		// CropMode travels as a Serializable extra; CropImageActivity uses the two ratios only for
		// RATIO_CUSTOM.
		intent.putExtra(CropImageActivity.EXTRA_CROP_MODE, cropMode);
		intent.putExtra(CropImageActivity.EXTRA_CROP_MODE_RATIO_X, ratioX);
		intent.putExtra(CropImageActivity.EXTRA_CROP_MODE_RATIO_Y, ratioY);
		startActivityForResult(intent, requestCodeCrop);
	}

	private Uri createOutputUri()
	{
		// After a rename the file already exists, so createNewFile leaves its contents as they are
		// and the URI points at outputPath.
		File outputFile = createOutputFile();
		if (outputFile != null)
		{
			imageUri = Uri.fromFile(createOutputFile());
			return imageUri;
		}
		else
		{
			return null;
		}
	}

	private File createOutputFile()
	{
		// Returns null when external storage is unavailable or no outputPath is set, in which case
		// imageUri is not assigned.
		if (StorageUtils.isExternalStorageAvailable() && !TextUtils.isEmpty(outputPath))
		{
			File outputFile = new File(outputPath);
			try
			{
				outputFile.createNewFile();
			}
			catch (IOException e)
			{
			}
			return outputFile;
		}
		return null;
	}

	public void setDismissListener(DismissListener listener)
	{
		dismissListener = listener;
	}

	public void setResultType(int type)
	{
		resultType = type;
	}

	private void dismissWithResult(boolean succeeded)
	{
		Bundle args = new Bundle();
		// Listeners read the keys name_type, name_result and name_uri.
		args.putInt("name_type", resultType);
		args.putBoolean("name_result", succeeded);
		args.putParcelable("name_uri", imageUri);
		// The dialog is dismissed before the listener is called.
		dismiss();
		if (dismissListener != null)
		{
			dismissListener.onDismissResult(args);
		}
	}

	public interface DismissListener
	{
		void onDismissResult(Bundle data);
	}

	/**
	 * 配置弹出Dialog（需要用户手动裁剪图片）.
	 * 
	 * @param type
	 *            传递给Dialog Listener的ID参数
	 * @param path
	 *            用户选择图片后，最终的图片保存路径
	 */
	public void configure(int type, String path)
	{
		configureWithZoom(type, path, true);
	}

	/**
	 * 配置弹出Dialog，指定是否需要用户手动裁剪图片.
	 * 
	 * @param type
	 *            传递给Dialog Listener的ID参数
	 * @param path
	 *            用户选择图片后，最终的图片保存路径
	 * @param zoom
	 *            是否需要用户手动裁剪图片
	 */
	public void configureWithZoom(int type, String path, boolean zoom)
	{
		resultType = type;
		outputPath = path;
		zoomEnabled = zoom;
	}

	public void setCropMode(CropMode mode)
	{
		cropMode = mode;
	}

	public void setCropRatio(int x, int y)
	{
		cropMode = CropMode.RATIO_CUSTOM;
		// Values below 1 are raised to 1, so setCropRatio(0, 3) yields a 1:3 frame.
		ratioX = Math.max(1, x);
		ratioY = Math.max(1, y);
	}

	public void setZoomEnabled(boolean zoom)
	{
		zoomEnabled = zoom;
	}

	public void setCropEnabled(boolean crop)
	{
		cropEnabled = crop;
	}
}
