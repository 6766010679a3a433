/* Stand-in for libh264, the app's software H.264 encoder: hands the frames H264software gives it on to libx264
 * (Debian's libx264-dev) and returns Annex-B access units (SPS/PPS repeated on each key frame). A frame is the
 * composited preview as ARGB ints in little-endian bytes (ByteUtils.intArrayToBytes), CameraStreamer.width x
 * height; it becomes I420 for x264. The encoder opens at CameraStreamer's size, fps and bitrate (kbit/s). */
#include <jni.h>
#include <pthread.h>
#include <stdint.h>
#include <string.h>
#include <x264.h>

static x264_t *enc;
static x264_picture_t pic;
static int width, height;
static int64_t pts;
static pthread_mutex_t encoding = PTHREAD_MUTEX_INITIALIZER;

static int streamer(JNIEnv *env, const char *name) {
	jclass c = (*env)->FindClass(env, "com/raltetix/camera2/CameraStreamer");
	return (*env)->GetStaticIntField(env, c, (*env)->GetStaticFieldID(env, c, name, "I"));
}

static void unload(void) {
	if (enc) x264_encoder_close(enc), x264_picture_clean(&pic);
	enc = NULL;
}

static int load(JNIEnv *env, int kbps) {
	x264_param_t p;
	unload();
	width = streamer(env, "width"), height = streamer(env, "height");
	x264_param_default_preset(&p, "ultrafast", "zerolatency");
	p.i_width = width, p.i_height = height, p.i_csp = X264_CSP_I420, p.i_threads = 1;
	p.i_fps_num = streamer(env, "fps"), p.i_fps_den = 1;
	p.rc.i_rc_method = X264_RC_ABR, p.rc.i_bitrate = kbps;
	p.b_repeat_headers = 1, p.b_annexb = 1, p.i_log_level = X264_LOG_NONE;
	x264_param_apply_profile(&p, "baseline");
	enc = x264_encoder_open(&p);
	if (!enc) return -1;
	x264_picture_alloc(&pic, X264_CSP_I420, width, height);
	pts = 0;
	return 0;
}

static jbyteArray bytes(JNIEnv *env, const uint8_t *p, int n) {
	jbyteArray a = (*env)->NewByteArray(env, n);
	(*env)->SetByteArrayRegion(env, a, 0, n, (const jbyte *) p);
	return a;
}

/* BGRA bytes to I420 (BT.601, video range); each chroma sample averages its 2x2 pixels. */
static void to_i420(const uint8_t *px) {
	int x, y, i, j;
	for (y = 0; y < height; y++)
		for (x = 0; x < width; x++) {
			const uint8_t *c = px + 4 * (y * width + x);
			pic.img.plane[0][y * pic.img.i_stride[0] + x] = ((66 * c[2] + 129 * c[1] + 25 * c[0] + 128) >> 8) + 16;
		}
	for (y = 0; y < height / 2; y++)
		for (x = 0; x < width / 2; x++) {
			int r = 0, g = 0, b = 0;
			for (i = 0; i < 2; i++)
				for (j = 0; j < 2; j++) {
					const uint8_t *c = px + 4 * ((2 * y + i) * width + 2 * x + j);
					b += c[0], g += c[1], r += c[2];
				}
			pic.img.plane[1][y * pic.img.i_stride[1] + x] = ((-38 * r - 74 * g + 112 * b + 512) >> 10) + 128;
			pic.img.plane[2][y * pic.img.i_stride[2] + x] = ((112 * r - 94 * g - 18 * b + 512) >> 10) + 128;
		}
}

/* Opens the encoder afresh at this bitrate; returns its SPS and PPS. */
JNIEXPORT jbyteArray JNICALL Java_com_raltetix_jni_H264software_load_1libx264(JNIEnv *env, jobject self, jint kbps) {
	x264_nal_t *nal;
	int n, count;
	jbyteArray r = NULL;
	pthread_mutex_lock(&encoding);
	if (load(env, kbps) == 0 && (n = x264_encoder_headers(enc, &nal, &count)) > 0) r = bytes(env, nal[0].p_payload, n);
	pthread_mutex_unlock(&encoding);
	return r;
}

JNIEXPORT void JNICALL Java_com_raltetix_jni_H264software_unload_1libx264(JNIEnv *env, jobject self) {
	pthread_mutex_lock(&encoding);
	unload();
	pthread_mutex_unlock(&encoding);
}

/* One frame; the encoder opens at CameraStreamer.bitrate when it is not open. Null when nothing came out. */
JNIEXPORT jbyteArray JNICALL Java_com_raltetix_jni_H264software_encode_1libx264___3B(JNIEnv *env, jobject self, jbyteArray frame) {
	x264_nal_t *nal;
	x264_picture_t out;
	int n, count;
	jbyteArray r = NULL;
	pthread_mutex_lock(&encoding);
	if ((enc || load(env, streamer(env, "bitrate")) == 0) && (*env)->GetArrayLength(env, frame) == width * height * 4) {
		jbyte *px = (*env)->GetByteArrayElements(env, frame, NULL);
		to_i420((const uint8_t *) px);
		(*env)->ReleaseByteArrayElements(env, frame, px, JNI_ABORT);
		pic.i_pts = pts++;
		if ((n = x264_encoder_encode(enc, &nal, &count, &pic, &out)) > 0) r = bytes(env, nal[0].p_payload, n);
	}
	pthread_mutex_unlock(&encoding);
	return r;
}
