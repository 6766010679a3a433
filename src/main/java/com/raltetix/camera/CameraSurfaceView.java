package com.raltetix.camera;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.raltetix.camera2.CameraStreamer;
import com.raltetix.jni.H264software;
import com.raltetix.jni.RC45;
import com.raltetix.rs.activity.edit.PreviewActivity;
import com.raltetix.rs.util.AppContext;
import com.raltetix.rs.util.ByteUtils;
import com.raltetix.rs.util.RemoteLog;

import java.util.ArrayList;

/**
 * 카메라 촬영 화면을 표시하는 View
 * 
 */
public final class CameraSurfaceView extends SurfaceView implements
		SurfaceHolder.Callback {
	/**
	 * Same tag that CameraErrorCallback logs under.
	 */
	private static String TAG = "CameraSurface";

	// ARGB픽셀을 임시 저장한다. raw data를 argb데이터로 변환하기 위해서 사용한다.
	private int[] argbPixels = new int[307200];
	// 인코딩할 프레임의 픽셀을 임시 저장한다.
	public int[] pixelBuffer = new int[307200];
	// 플래쉬를 지원하는지 여부
	private boolean flashOn = false;

	/**
	 * Set by casting the constructor's Context, so this view works only inside a PreviewActivity.
	 */
	PreviewActivity activity;

	// 카메라 캡처 편의성을 위한 Bitmap 및 Canvas
	private Bitmap frameBitmap = null;
	private Canvas canvas = null;

	private static SurfaceHolder holder;
	private Context context;
	// 카메라 openning 할때 현재 카메라 id를 저장 (전 후면 스위칭을 위해)
	private int openedCameraId = 0;

	public static boolean frontCamera = false;

	public boolean stopping = false;

	// 자동초점을 위한 listener
	private final AutoFocusListener autoFocusListener = new AutoFocusListener(
			this);
	// 카메라 프리뷰를 위한 raw데이터
	public byte[] previewData;

	// 화면 Canvas에 그릴 rect
	Rect previewRect = new Rect(0, 0, CameraStreamer.width, CameraStreamer.height);
	// 카메라 API 로 부터 가져온 raw data 를 Bitmap으로 변환
	public Bitmap displayBitmap = null;

	// 현재 카메라의 전면/후면 상태
	public int cameraFacing = 0;
	// 카메라 객체
	public Camera camera = null;

	// 프레임 폴링 스레드 동작 여부
	public boolean running;

	/**
	 * 생성자 - 전면/후면 카메라 속성, 프레임 사이즈를 설정하고 카메라를 open한다.
	 * @param context
	 */
	public CameraSurfaceView(Context context) {
		super(context);
		// Opens the camera now. surfaceCreated runs setup again, and that second call keeps this
		// camera because openedCameraId already equals cameraFacing.
		setupCamera(context);
	}

	/**
	 * 카메라 프리뷰를 위해 camera를 open한다. jni 인코더 관련 처리 및 초기화 작업을 수행한다.
	 * 
	 * @param context
	 */
	private void setupCamera(Context context) {
		this.context = context;

		activity = (PreviewActivity) context;

		// surfaceCreated calls this method while already holding the same lock; Java monitors are
		// reentrant, so the nested call does not block.
		synchronized (this) {
			try {

				// surface 가 재생성 될대 카메라를 다시 open
				if (camera != null) {
					// Reopens only when the requested facing differs from the open camera. The old
					// camera is released first because Camera.open fails while the camera is still
					// held.
					if (openedCameraId != cameraFacing) {
						camera.setPreviewCallback(null);
						// Removed here and added back at the end of this method.
						getHolder().removeCallback(this);

						camera.release();
						camera = null;
						camera = Camera.open(cameraFacing);
					}
				} else {
					camera = Camera.open(cameraFacing);
				}

				// exception 처리를 위해
				camera.setErrorCallback(new CameraErrorCallback(this));

				// 가장 최근에 사용했던 카메라 아이디
				openedCameraId = cameraFacing;

				Camera.Parameters param = camera.getParameters();
				// 카메라 파라메터 적용 : 프리뷰 사이즈
				param.setPreviewSize(CameraStreamer.width, CameraStreamer.height);

				// 카메라 파라메터 - 캡쳐 사이즈
				ArrayList<Camera.Size> capSize = (ArrayList<Camera.Size>) param
						.getSupportedPictureSizes();

				for (int i = 0; i < capSize.size(); i++) {
					if (capSize.get(i).width == CameraStreamer.width
							&& capSize.get(i).height == CameraStreamer.height) {
						param.setPictureSize(CameraStreamer.width, CameraStreamer.height);
						break;
					} else if (capSize.size() - 1 == i) {
						// 지원하는 사이즈가 없다면 1024x768로 설정
						param.setPictureSize(1024, 768);
					}
				}

				// 이미지 컬러 포맷 - YUV (NV21)
				param.setPreviewFormat(ImageFormat.NV21);
				camera.setParameters(param);

				// 전면카메라 지원 유무 확인후 카메라 유무 전송
				frontCamera = context.getPackageManager().hasSystemFeature(
						PackageManager.FEATURE_CAMERA_FRONT);
				if (frontCamera == false) {
					activity.updateCamButtons(1);
					// CameraButton에 대한 유무 정보 전송
					RC45.remoteSession
							.sendCameraDevice(3);
				}

			} catch (RuntimeException e) {
				// A failed open or parameter step only prints the trace. camera may then be null,
				// and the holder setup below still runs.
				e.printStackTrace();
			}

			// Registered even when camera setup failed, so surface events still arrive.
			holder = getHolder();
			holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			holder.addCallback(this);

		}

		// 카메라 영상을 캡처하기 위해 비트맵 생성
		try {
			frameBitmap = Bitmap.createBitmap(CameraStreamer.width, CameraStreamer.height,
					Bitmap.Config.ARGB_8888);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			activity.handleLowMemory();
		}

		// 비트맵에 그려넣기 위한 Canvas
		if (frameBitmap != null) {
			canvas = new Canvas(frameBitmap);
		}
	}

	/**
	 * 인코딩된 프레임을 1400바이트 단위 패킷으로 나누어 전송
	 * 
	 * @param encodeEnd
	 *            인코딩된 프레임 데이터
	 * @param flag
	 *            패킷 타입 선택 (0 또는 그 외)
	 */
	public static void sendEncodedFrame(byte[] encodeEnd, int flag) {
		// Null input sends nothing. Up to 1400 bytes go out as one single-type packet. A 3000-byte
		// frame goes out as first 1400, middle 1400 and last 200, each call carrying the total
		// 3000. A 2800-byte frame gives first 1400 and last 1400.
		if (null != encodeEnd) {
			int totalLength = encodeEnd.length;
			int singlePacketType, firstPacketType, middlePacketType, lastPacketType;
			int MTUsize = 1400;

			// flag에 따라 패킷 타입을 결정
			if (flag == 0) {
				singlePacketType = 230;
				firstPacketType = 231;
				middlePacketType = 232;
				lastPacketType = 234;
			} else {
				singlePacketType = 235;
				firstPacketType = 236;
				middlePacketType = 237;
				lastPacketType = 238;
			}

			if (totalLength > MTUsize) { // MTU보다 큰 패킷 처리(1400)
				int packetSize = MTUsize; // 1400 max
				int totalCopied = 0;
				boolean headerAdded = false;

				// Ends exactly at totalLength, because full chunks add 1400 and the last chunk
				// adds the remainder. A missing RC45 instance ends the loop early and drops the
				// rest of the frame.
				while (totalCopied != totalLength) {

					if (null == RC45.getInstance()) {
						// RC45 instance destroy로 인한 null 처리
						break;
					}

					byte[] splittedData;
					if (totalLength - totalCopied > packetSize) {
						splittedData = new byte[packetSize];
						System.arraycopy(encodeEnd, totalCopied, splittedData,
								0, packetSize);

						totalCopied += MTUsize;

						// totalCopied has already advanced, so this chunk is skipped and the check
						// at the top of the loop then ends it.
						if (null == RC45.getInstance()) {
							// RC45 instance destroy로 인한 null 처리
							continue;
						}

						// headerAdded makes only the first chunk use firstPacketType.
						if (headerAdded == false) {
							// 첫번째 패킷
							RC45.screenSession.sendFrame(splittedData,
									firstPacketType, packetSize, totalLength);
							headerAdded = true;
						} else { // 두번째 이상 패킷
							RC45.screenSession.sendFrame(splittedData,
									middlePacketType, packetSize, totalLength);
						}
					} else {
						// 마지막 패킷
						int len = totalLength - totalCopied;
						splittedData = new byte[len];
						System.arraycopy(encodeEnd, totalCopied, splittedData,
								0, len);
						totalCopied += len;
						if (null == RC45.getInstance()) {
							// RC45 instance destroy로 인한 null 처리
							break;
						}

						RC45.screenSession.sendFrame(splittedData,
								lastPacketType, len, totalLength);
					}
				}
			} else { // Single Packet
				byte[] tmpData = new byte[encodeEnd.length];
				System.arraycopy(encodeEnd, 0, tmpData, 0, encodeEnd.length);
				// 네트워크 계층 X null로 처리
				if (null != RC45.getInstance()) {
					RC45.screenSession.sendFrame(tmpData,
							singlePacketType, encodeEnd.length,
							encodeEnd.length);
				}
			}
		}

	}

	/**
	 * 카메라에서 가져온 이미지 비트맵을 반전시킨다.
	 * 
	 * @param orgBitmap
	 *            원본 비트맵
	 * @return 좌우 반전된 비트맵, 메모리 부족시 null
	 */
	public final Bitmap mirrorBitmap(Bitmap orgBitmap) {
		Matrix m = new Matrix();
		// preScale(-1, 1) flips horizontally. Returns null on OutOfMemoryError, so callers must
		// handle a null result.
		m.preScale(-1, 1);
		try {
			orgBitmap = Bitmap.createBitmap(orgBitmap, 0, 0, CameraStreamer.width,
					CameraStreamer.height, m, false);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			activity.handleLowMemory();
			orgBitmap = null;
		}
		return orgBitmap;
	}

	public final void reopenCamera() {
		// Reopens with the current cameraFacing; set cameraFacing first to switch cameras.
		setupCamera(activity);
	}

	/**
	 * raw 이미지 처리 Canvas를 사용하여 화면 그리고 인코딩을 수행한다.
	 * 
	 * @param data
	 */
	public final void processFrame(byte[] data) {

		// 원본 YUV(NV21)데이터를 ARGB로 변환하기위한 로컬 변수
		int[] rgb = argbPixels;
		// argbPixels and pixelBuffer hold 307200 entries, one per pixel, so width * height from
		// CameraStreamer must not exceed 307200.
		int width = CameraStreamer.width;
		int height = CameraStreamer.height;
		// With null data the conversion is skipped, and argbPixels still holds the previous
		// frame's pixels, which are turned into a bitmap below.
		if (data != null) {
			int posRGB = 0;

			for (int y = 0; y < height; ++y) {
				int posRawY = width * y;
				// NV21 keeps one interleaved chroma row for every two luma rows, so rows 2k and
				// 2k+1 share chroma row k.
				int bank = (y >> 1) * width;
				// Chroma starts right after the width * height luma bytes.
				int posRawV = width * height + bank;
				int posRawU = posRawV + 1;
				int cr = 0, cb = 0;

				for (int x = 0; x < width; ++x) {
					int add = data[posRawY++] & 0xff;
					// Luma below 16 is clamped to 0 before scaling.
					if (add < 16) {
						add = 0;
					} else
						add -= 16;

					// A new V/U pair is read every second pixel, so horizontal pixel pairs share
					// chroma; V comes first in NV21.
					if ((x & 1) == 0) {
						// 1/2로 떨어져 있는 V와 U (VU 교차 배열)

						cr = (data[posRawV] & 0xff) - 128;
						cb = (data[posRawU] & 0xff) - 128;
						posRawV += 2;
						posRawU += 2;

					}

					// Coefficients carry 10 fractional bits. Luma byte 235 gives add 219, and 1192
					// * 219 = 261048, which shifts down to 254.
					int yPlus1164 = 1192 * add;

					int r = yPlus1164 + 1634 * cr;
					int g = yPlus1164 - 833 * cr - 400 * cb;
					int b = yPlus1164 + 2066 * cb;

					// Clamping to 262143, the largest 18-bit value, keeps each channel within
					// 0..255 once the 10 fractional bits are dropped.
					if (r < 0)
						r = 0;
					else if (r > 262143)
						r = 262143;
					if (g < 0)
						g = 0;
					else if (g > 262143)
						g = 262143;
					if (b < 0)
						b = 0;
					else if (b > 262143)
						b = 262143;

					// Each shift takes bits 10..17 of its channel: r into bits 16..23, g into
					// 8..15 and b into 0..7, with alpha fixed at 0xff. Luma 16 with neutral chroma
					// gives 0xff000000.
					rgb[posRGB++] = (0xff << 24)
							| ((r << 6) & 0xff0000) | ((g >> 2) & 0xff00)
							| ((b >> 10) & 0xff);
				}
			}
		}

		// 비트맵 생성
		try {
			// On OutOfMemoryError displayBitmap keeps its previous value, so the previous bitmap
			// can be drawn again below.
			displayBitmap = Bitmap.createBitmap(argbPixels,
					CameraStreamer.width, CameraStreamer.height,
					Bitmap.Config.RGB_565);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			activity.handleLowMemory();
		}

		if (displayBitmap != null && canvas != null) {

			// 전면 카메라 반전
			if (cameraFacing == 1) { // 전면 카메라시에만 반전
				displayBitmap = mirrorBitmap(displayBitmap);
				if (displayBitmap == null) {
					return;
				}
			}

			// 디바이스 화면(비트맵)을 그리기 위해 Canvas를 사용
			Bitmap deviceDisplay = displayBitmap;
			// Layers are drawn in order: the camera image, then the crop overlay scaled into
			// previewRect, then the watermark, so later layers cover earlier ones.
			canvas.drawBitmap(deviceDisplay, 0, 0, null);

			Canvas frame = canvas;

			Bitmap cropBitmap = activity.getDrawView().bitmap;
			if (cropBitmap != null) {
				frame.drawBitmap(cropBitmap, null, previewRect, null);
			}

			/* Demo Mode 2번째 캡춰이미지 */
			if (AppContext.demoMode == true) {
				AppContext.watermarkView
						.setDrawingCacheEnabled(true);
				AppContext.watermarkView.buildDrawingCache();
				Bitmap wm = AppContext.watermarkView.getDrawingCache();

				int scale;
				boolean isTablet = AppContext.isTablet(activity);
				if (isTablet) {

					scale = 30;

				} else {
					scale = 60;
				}

				if (wm != null) {
					// Scaled to 30% on tablets and 60% otherwise, then centered. A 400x100 cache
					// at 60% becomes 240x60, drawn at ((width-240)/2, (height-60)/2).
					Bitmap b = Bitmap.createScaledBitmap(wm, wm.getWidth()
							* scale / 100, wm.getHeight() * scale / 100, true);
					frame.drawBitmap(b,
							(CameraStreamer.width - b.getWidth()) / 2,
							(CameraStreamer.height - b.getHeight()) / 2, null);
				}
			}

			// Read back from frameBitmap, so the encoded frame includes the overlays.
			frameBitmap.getPixels(pixelBuffer, 0, CameraStreamer.width, 0, 0,
					CameraStreamer.width, CameraStreamer.height);

			// Encoding and sending need a live RC45 instance, shareMode 0 and not paused; the
			// composition above runs either way.
			if ((null != RC45.getInstance()) && (activity.shareMode == 0)
					&& !activity.paused) {

				try {
					byte[] encodeEnd = null;
					encodeEnd = H264software.getInstance()
							.encode_libx264(ByteUtils.intArrayToBytes(pixelBuffer));

					sendEncodedFrame(encodeEnd, 0);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					activity.handleLowMemory();
				}
			}
		}
	}

	/**
	 * 자동 초점 요청 - exception 처리용
	 */
	public final void requestAutoFocus() {
		try {
			// Any exception, including one caused by a null camera, is logged and not propagated.
			camera.autoFocus(autoFocusListener);
		} catch (Exception e) {
			RemoteLog.info(TAG,
					"autoFocus exception : " + Log.getStackTraceString(e));
		}
	}

	/**
	 * 카메라 close
	 */
	public final void closeCamera() {
		RemoteLog.info(TAG, "closeCamera");

		// Repeat calls do nothing once camera is null. The preview callback is cleared before
		// stopPreview and release, so no further frames reach previewData.
		if (camera != null) {
			H264software.getInstance().unload_libx264();
			camera.setPreviewCallback(null);
			getHolder().removeCallback(this);

			camera.stopPreview();
			camera.release();
			camera = null;

			// 카메라를 닫은 후 bitrate 초기화
			CameraStreamer.bitrate = 400;
		}
	}

	/**
	 * PUSH 방식 카메라 Frame Callback 등록
	 */
	public final void setFrameCallback() {
		// Assumes camera is non-null; surfaceChanged calls this only after checking.
		camera.setPreviewCallback(new PreviewFrameCallback(this));
	}

	/**
	 * 카메라 프리뷰 화면 Change된 경우 처리
	 */
	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format,
			int width, int height) {

		RemoteLog.info(TAG, "surfaceChanged");

		if (camera != null) {
			// && binds tighter than ||, so preview starts when shareMode is 0 and not paused, or
			// when state is 1.
			if (activity.shareMode == 0 && !activity.paused
					|| activity.state == 1) {
				camera.setDisplayOrientation(0);
				camera.startPreview();
			}

			// The session, torch and polling setup below runs only outside reconnect mode.
			if (activity.reconnectMode == false) {
				if ((RC45.getInstance() != null) && RC45.isReady()) {
					PreviewActivity.getInstance().timerHandler
							.sendEmptyMessage(0);

					/**
					 * 연결 네트워크 상태 전송
					 */

					// 와이파이 연결 정보 전송
					int state;
					if (AppContext.isWifiConnected()) {
						state = 35;
					} else {
						state = 36;
					}
					try {
						RemoteLog.info("DataChannelThread", "sendNetworkKindInfo : " + state);
						RC45.remoteSession.writeData(null, 120, 0, 0, 0, state);
					} catch (Exception e) {
						e.printStackTrace();
					}

					// 스트리밍 시작 패킷 전송
					try {
						RemoteLog.info("DataChannelThread", "startStream");
						RC45.remoteSession.writeCommand(102);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// 카메라 플래쉬 소유 여부 및 각 버튼에 Event 여부 판단
				flashOn = context
						.getPackageManager()
						.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);

				if (flashOn) {
					if (cameraFacing != 1 && activity.shareMode != 6 && activity.shareMode != 1) {
						activity.updateTorchButtons(0);
					} else {
						activity.updateTorchButtons(2);
					}
				} else {
					activity.updateTorchButtons(1);
				}

				// 카메라 플래쉬 지원여부 전송(!= 플래쉬 현재 상태)
				if ((null != RC45.getInstance()) && (null!=RC45.remoteSession)) {
					try {
						RemoteLog.info("DataChannelThread", "sendFlashState : " + flashOn);
						// UTF-16LE uses two bytes per char, so the payload is 2 bytes; "1" becomes
						// 0x31 0x00.
						byte[] bytes = (flashOn ? "1" : "0").getBytes("UTF-16LE");
						RC45.remoteSession.writePacket(bytes, 109, bytes.length);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// running prevents a second polling thread. surfaceDestroyed clears it, so the
				// next surfaceChanged registers the frame callback again and starts a fresh
				// thread.
				if (!running) {
					setFrameCallback();
					running = true;
					new Thread(new FramePollingTask(this)).start();
				}

				if (activity.shareMode == 0) {
					activity.busy = false;
				}

				if (!PreviewActivity.getInstance().stopping)
					PreviewActivity.getInstance().cancelHandler
							.sendEmptyMessage(0);
			}
		}

	}

	/*
	 * 서피스가 생성되면 카메라를 다시 열고 프리뷰 디스플레이를 설정한다.
	 */
	@Override
	public final void surfaceCreated(SurfaceHolder holder) {

		RemoteLog.info(TAG, "surfaceCreated");

		synchronized (this) {
			try {
				setupCamera(context);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			try {
				// If setup left camera null, this throws and is caught. On any failure the camera
				// is released and nulled, so surfaceChanged skips it.
				camera.setPreviewDisplay(holder);
			} catch (Exception e) {
				e.printStackTrace();
				if (camera != null) {
					camera.release();
					camera = null;
				}
			}
		}
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		RemoteLog.info(TAG, "surfaceDestroyed");

		if (camera != null) {
			// Clearing running ends the FramePollingTask loop. previewData is cleared even without
			// a camera, so a restarted loop never sees a frame from the old surface.
			running = false;
			camera.stopPreview();
		}
		previewData = null;
	}
}
