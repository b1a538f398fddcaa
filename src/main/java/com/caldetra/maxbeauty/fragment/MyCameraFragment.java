/*
 * Drives the camera tab. The camera is held only while the page is resumed and visible: onResume
 * and onHiddenChanged open it, and onPause or hiding releases it. Opening and the surface are
 * independent, so whichever of openCamera and surfaceCreated comes second starts the preview. The
 * shutter sets the host's single-shot flag, and onPictureTaken clears it, saves the JPEG, restarts
 * the preview and opens PicCutActivity. If the camera permission is missing, it is requested
 * first, and a grant reopens the camera.
 */
package com.caldetra.maxbeauty.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.caldetra.maxbeauty.R;
import com.caldetra.maxbeauty.activity.PicCutActivity;
import com.caldetra.maxbeauty.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照: the main screen's camera tab. A preview of the camera (the front one when asked) and a
 * shutter button that takes one picture, saves it as a JPEG in the app's files and opens
 * PicCutActivity with it (extra "file") to post it.
 */
public class MyCameraFragment extends BaseFragment implements SurfaceHolder.Callback,
		View.OnClickListener, Camera.PictureCallback {

	/**
	 * The host keeps the single-shot state: true while a picture is being taken, so that a second
	 * tap on the shutter does not take another one.
	 */
	public interface Contract {
		boolean isSingleShotMode();

		void setSingleShotMode(boolean mode);
	}

	private static final String TAG = "MyCameraFragment";
	private static final String ARG_FRONT = "front";
	/**
	 * Set by newInstance but not kept in the arguments, so a recreated fragment starts with null
	 * here.
	 */
	private Contract mContract;
	private Camera camera;
	private SurfaceHolder holder;
	/**
	 * True only between surfaceCreated and surfaceDestroyed.
	 */
	private boolean surfaceReady;

	public static MyCameraFragment newInstance(Contract contract, boolean frontCamera) {
		MyCameraFragment fragment = new MyCameraFragment();
		Bundle args = new Bundle();
		args.putBoolean(ARG_FRONT, frontCamera);
		fragment.setArguments(args);
		fragment.mContract = contract;
		return fragment;
	}

	private Contract getContract() {
		// Falls back to the host activity when it implements Contract. Otherwise the result stays
		// null.
		if (mContract == null && getActivity() instanceof Contract) {
			mContract = (Contract) getActivity();
		}
		return mContract;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_camera, container, false);
		SurfaceView surfaceView = (SurfaceView) view.findViewById(R.id.sfv_camera);
		holder = surfaceView.getHolder();
		holder.addCallback(this);
		view.findViewById(R.id.take_photo_button).setOnClickListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// A hidden tab does not take the camera when the activity resumes.
		if (!isHidden()) {
			openCamera();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Released on every pause, so the camera is never held while the page is in the
		// background.
		releaseCamera();
	}

	/**
	 * The tab is shown and hidden rather than replaced: the camera is held only while it shows.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			releaseCamera();
		} else if (isResumed()) {
			openCamera();
		}
	}

	private void openCamera() {
		// Already open: return, so onResume and onHiddenChanged cannot open it twice.
		if (camera != null) {
			return;
		}
		if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
				!= PackageManager.PERMISSION_GRANTED) {
			// Returns at once. onRequestPermissionsResult calls back here once permission is
			// granted.
			requestPermissions(new String[] {Manifest.permission.CAMERA}, 1);
			return;
		}
		boolean front = getArguments() != null && getArguments().getBoolean(ARG_FRONT);
		int facing = front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
		// Stays 0 when no camera faces the wanted way. For example, a front request on a device
		// with only a back camera opens camera 0.
		int cameraId = 0;
		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == facing) {
				cameraId = i;
				break;
			}
		}
		try {
			// Camera.open throws RuntimeException when the camera is busy or unavailable, and
			// camera then stays null.
			camera = Camera.open(cameraId);
		} catch (RuntimeException e) {
			e.printStackTrace();
			Toast.makeText(getActivity(), "无法打开相机", Toast.LENGTH_SHORT).show();
			return;
		}
		LogUtils.i(TAG, "camera " + cameraId + " opened, front " + front);
		startPreview();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Reopens only if the page is still resumed and visible. A denial leaves camera null, and
		// the shutter then shows a toast.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
				&& isResumed() && !isHidden()) {
			openCamera();
		}
	}

	private void startPreview() {
		// Needs both the camera and the surface, so the preview starts on whichever arrives
		// second.
		if (camera != null && surfaceReady) {
			try {
				camera.setPreviewDisplay(holder);
				camera.startPreview();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void releaseCamera() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		// Resets the flag, so a shot interrupted by the release cannot block the shutter later.
		if (getContract() != null) {
			getContract().setSingleShotMode(false);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceReady = true;
		startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The camera stays open, and surfaceCreated restarts the preview when the surface returns.
		surfaceReady = false;
		if (camera != null) {
			camera.stopPreview();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.take_photo_button: // 拍照
			// camera is null when permission was denied or opening failed.
			if (camera == null) {
				Toast.makeText(getActivity(), "相机不可用", Toast.LENGTH_SHORT).show();
				return;
			}
			Contract contract = getContract();
			// The flag stays true from the tap until onPictureTaken or releaseCamera clears it.
			if (contract.isSingleShotMode()) {
				return; // a picture is being taken
			}
			contract.setSingleShotMode(true);
			try {
				// Only the JPEG callback is given; the shutter and raw callbacks are null.
				camera.takePicture(null, null, this);
			} catch (RuntimeException e) {
				e.printStackTrace();
				// Cleared so the next tap can try again.
				contract.setSingleShotMode(false);
				Toast.makeText(getActivity(), "拍照失败", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The JPEG: saved in the app's files and handed to PicCutActivity.
	 */
	@Override
	public void onPictureTaken(byte[] data, Camera cam) {
		// Cleared before the isAdded check, so a detached page does not leave the flag set.
		getContract().setSingleShotMode(false);
		// Without an activity there is no files directory or launcher, so the picture is dropped.
		if (!isAdded()) {
			return;
		}
		// A name built from the current milliseconds gives each shot its own file in the app's
		// internal files directory.
		File file = new File(getActivity().getFilesDir(), "camera_" + System.currentTimeMillis() + ".jpg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(data);
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(getActivity(), "照片保存失败", Toast.LENGTH_SHORT).show();
			return;
		} finally {
			// Runs on both the success and failure paths, so the stream is always closed.
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
		}
		// the preview stops when a picture is taken
		startPreview();
		// PicCutActivity receives the absolute path under the extra "file".
		Intent intent = new Intent(getActivity(), PicCutActivity.class);
		intent.putExtra("file", file.getAbsolutePath());
		startActivity(intent);
	}
}
