/* Stand-in for librc45, the remote-support session engine: carries rc45_d2n's commands (buf[0]; ints little-endian)
 * over plain TCP to the relay stand-in (stubs/server/sdgstub/Relay.java), with no encryption. One RC45 holds two
 * connections: the data channel (0x0A with connType 0) and the stream channel (connType 1, user = the 201 GUID).
 * Connecting sends "RC45", connType, the user's length and the user; the relay answers 40404 when it takes the
 * channel. Writes go to the stream connection for its types (153, 230-238), to the data connection otherwise;
 * reads are the data channel's. */
#include <jni.h>
#include <netdb.h>
#include <poll.h>
#include <pthread.h>
#include <stdio.h>
#include <string.h>
#include <sys/socket.h>
#include <unistd.h>

static int fds[2] = { -1, -1 }, up[2], last;
static pthread_mutex_t writing = PTHREAD_MUTEX_INITIALIZER;

static int le32(const unsigned char *p) { return p[0] | p[1] << 8 | p[2] << 16 | (unsigned) p[3] << 24; }

static int io(int fd, unsigned char *p, int n, int out) {
	while (n > 0) {
		int k = out ? send(fd, p, n, MSG_NOSIGNAL) : recv(fd, p, n, 0);
		if (k <= 0) return -1;
		p += k, n -= k;
	}
	return 0;
}

/* A length-prefixed string of the 0x0A block: its bytes, and *pos moved past it. */
static const unsigned char *str(const unsigned char *b, int *pos, int *len) {
	*len = le32(b + *pos);
	*pos += 4 + *len;
	return b + *pos - *len;
}

static int dial(const unsigned char *b) {
	int pos = 5, ulen, alen, skip;
	const unsigned char *user = str(b, &pos, &ulen);
	str(b, &pos, &skip), str(b, &pos, &skip), pos += 8;  /* app name, vendor, vendor flags/option */
	str(b, &pos, &skip), pos += 8;                       /* token, gate type/option */
	str(b, &pos, &skip), str(b, &pos, &skip), pos += 4;  /* id, name, name flags */
	str(b, &pos, &skip), pos += 16;                      /* value, value/session flags, reserved, version */
	int ch = le32(b + pos) != 0;
	pos += 4;
	str(b, &pos, &skip), pos += 4;                       /* ConnectRequest: room id, port */
	const unsigned char *addr = str(b, &pos, &alen);
	char host[256], port[16];
	snprintf(host, sizeof host, "%.*s", alen, (const char *) addr);
	snprintf(port, sizeof port, "%d", le32(b + pos));
	struct addrinfo hints = { .ai_socktype = SOCK_STREAM }, *ai;
	if (getaddrinfo(host, port, &hints, &ai)) return -1;
	int fd = socket(ai->ai_family, SOCK_STREAM, 0);
	if (fd < 0 || connect(fd, ai->ai_addr, ai->ai_addrlen)) {
		freeaddrinfo(ai);
		if (fd >= 0) close(fd);
		return -1;
	}
	freeaddrinfo(ai);
	unsigned char hello[12] = { 'R', 'C', '4', '5', ch, 0, 0, 0, ulen, ulen >> 8, ulen >> 16, ulen >> 24 };
	if (io(fd, hello, 12, 1) || io(fd, (unsigned char *) user, ulen, 1)) {
		close(fd);
		return -1;
	}
	if (fds[ch] >= 0) shutdown(fds[ch], SHUT_RDWR), close(fds[ch]);
	fds[ch] = fd, up[ch] = 0, last = ch;
	return 0;
}

/* 0x12: 40404 once the relay took the last connected channel, 40403 when it refused or left, else 0 (not yet). */
static int poll_session(void) {
	int fd = fds[last];
	unsigned char r[4];
	struct pollfd p = { fd, POLLIN, 0 };
	if (fd < 0) return 40403;
	if (up[last]) return 40404;
	if (poll(&p, 1, 1000) == 0) return 0;
	if (io(fd, r, 4, 0) || le32(r) != 40404) return 40403;
	up[last] = 1;
	return 40404;
}

static int command(unsigned char *b, int n, int size) {
	int i, r;
	switch (b[0]) {
	case 0x01: /* reset: the connections closed, ready for a new session */
		for (i = 0; i < 2; i++) {
			if (fds[i] >= 0) shutdown(fds[i], SHUT_RDWR), close(fds[i]);
			fds[i] = -1, up[i] = 0;
		}
		return 0;
	case 0x0B: /* close: both connections shut, which also ends a read waiting on the data channel */
		for (i = 0; i < 2; i++) {
			if (fds[i] >= 0) shutdown(fds[i], SHUT_RDWR);
			up[i] = 0;
		}
		return 0;
	case 0x02: case 0x15: /* channel keys: nothing is encrypted */
		return 0;
	case 0x0A:
		return dial(b);
	case 0x0C: /* write exact: +timeout, +(len+10), the 10-byte header and the payload; one writer at a time */
		r = b[9] | b[10] << 8;
		i = r == 153 || (r >= 230 && r <= 238);
		pthread_mutex_lock(&writing);
		r = fds[i] >= 0 && le32(b + 5) <= n - 9 && io(fds[i], b + 9, le32(b + 5), 1) == 0 ? 0 : -1;
		pthread_mutex_unlock(&writing);
		return r;
	case 0x0E: /* read exact: +timeout, +size; the data lands in place from offset 0 */
		if (le32(b + 5) <= size && io(fds[0], b, le32(b + 5), 0) == 0) return 0;
		up[0] = 0;
		return -1;
	case 0x12:
		return poll_session();
	case 0x19: /* status: 42 while the data channel is connected */
		return fds[0] >= 0 && up[0] ? 42 : 0;
	}
	return -1;
}

JNIEXPORT jint JNICALL Java_com_raltetix_jni_RC45_rc45_1d2n(JNIEnv *env, jobject self, jbyteArray frame, jint n) {
	jbyte *b = (*env)->GetByteArrayElements(env, frame, NULL);
	int r = command((unsigned char *) b, n, (*env)->GetArrayLength(env, frame));
	(*env)->ReleaseByteArrayElements(env, frame, b, 0);
	return r;
}
