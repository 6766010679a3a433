/*
 * Frames each operation as a byte array whose first byte selects the command and hands it to
 * RC45.decode; every caller except sendRequest and sendStatusQuery treats a nonzero return as
 * failure. sendRequest packs a session message and a connection-info block into one 0xA packet.
 * writeData and readResponse move packets with a 10-byte header, and a heartbeat thread writes an
 * empty packet after 10 s with no write. Errors in sendRequest or writeData, and messages with
 * what 1000 through callback, go to handleError, which stops the preview session or reports error
 * 20002 to the connect screen. writeData and the heartbeat share lastWriteTime and the reused
 * header.
 */
package com.raltetix.rs.channel;

import android.content.Context;
import android.os.Message;

import com.raltetix.config.CoreVariables;
import com.raltetix.jni.RC45;
import com.raltetix.rs.activity.edit.AutoConnActivity;
import com.raltetix.rs.activity.edit.ManualConnActivity;
import com.raltetix.rs.activity.edit.PreviewActivity;
import com.raltetix.rs.callback.HandlerResultSender;
import com.raltetix.rs.callback.MessageListener;
import com.raltetix.rs.exception.RsException;
import com.raltetix.rs.gate.GateInfo;
import com.raltetix.rs.engine.packet.ConnectRequest;
import com.raltetix.rs.engine.packet.FixedPacket;
import com.raltetix.rs.engine.packet.SessionConfig;
import com.raltetix.rs.service.SupportService;
import com.raltetix.rs.thread.ThreadControl;
import com.raltetix.rs.util.AppContext;
import com.raltetix.rs.util.ByteUtils;
import com.raltetix.rs.util.RemoteLog;

public class RcChannel {
  /**
   * Set on every handleError call: true only when the preview screen is in reconnect mode and the
   * remote session is missing or its status query did not return 42.
   */
  public static boolean previewing = false;
  protected static Context context;
  public static boolean paused = false;
  /** Whether the close screen offers to reconnect; cleared after the failures it counts. */
  public static boolean reconnectEnabled = true;
  /**
   * While null, start and stop requests return false and the heartbeat loop ends.
   */
  protected RC45 rc45;
  protected Thread worker;
  protected ThreadControl output;
  /**
   * Cleared by disconnect and reported by isBusy.
   */
  protected boolean busy;
  /**
   * Set by markStopped; the heartbeat loop sees it within about a second.
   */
  protected boolean stopped;
  /**
   * Wall-clock ms of the last successful writeData; the heartbeat measures idle time from it.
   */
  protected long lastWriteTime;
  protected HandlerResultSender sessionInfo;
  private final String tag;
  public MessageListener callback;
  /**
   * Reused for every write and filled under the instance lock, because the heartbeat thread and
   * other callers can write at the same time.
   */
  private FixedPacket header;
  /**
   * Idle ms before a heartbeat; unrelated to the per-call timeout values written into each
   * command.
   */
  private final int timeout;

  /**
   * The heartbeat does not run until startWorker is called.
   */
  public RcChannel() {
    this.tag = "RcChannel";
    this.busy = false;
    this.stopped = false;
    this.lastWriteTime = 0;
    this.timeout = 10000;
    this.callback = new ActivityMessageHandler(this);
  }

  /**
   * Serializes a new ConnectRequest as four-byte ints, each string preceded by the int that holds
   * its byte count: state for roomId, length for address, flags for guid, mode for agentId and
   * option for productKey.
   */
  private static byte[] buildInfoBytes() {
    byte[] result = null;
    try {
      ConnectRequest req = new ConnectRequest();
      // Eight ints take 32 bytes, plus the five string byte counts; for example counts 3, 9, 0, 0,
      // 0 give 44 bytes.
      int totalSize =
          req.state + 4 + 4 + (req.length + 4) + 4 + (req.flags + 4) + 4 + (req.mode + 4) + (req.option + 4);
      result = new byte[totalSize];
      int offset;
      System.arraycopy(ByteUtils.intToBytes(req.state), 0, result, 0, 4);
      int srcPos = 4;
      if (req.state > 0) {
        // Each count must not exceed its string's UTF-8 byte length, or arraycopy throws.
        System.arraycopy(req.roomId.getBytes("UTF-8"), 0, result, srcPos, req.state);
        offset = srcPos + req.state;
      } else {
        offset = srcPos;
      }
      System.arraycopy(ByteUtils.intToBytes(req.port), 0, result, offset, 4);
      offset = offset + 4;
      System.arraycopy(ByteUtils.intToBytes(req.length), 0, result, offset, 4);
      offset = offset + 4;
      if (req.length > 0) {
        System.arraycopy(req.address.getBytes("UTF-8"), 0, result, offset, req.length);
        offset = offset + req.length;
      }
      System.arraycopy(ByteUtils.intToBytes(req.addressPort), 0, result, offset, 4);
      offset = offset + 4;
      System.arraycopy(ByteUtils.intToBytes(req.flags), 0, result, offset, 4);
      offset = offset + 4;
      if (req.flags > 0) {
        System.arraycopy(req.guid.getBytes("UTF-8"), 0, result, offset, req.flags);
        offset = offset + req.flags;
      }
      System.arraycopy(ByteUtils.intToBytes(req.applicationType), 0, result, offset, 4);
      offset = offset + 4;
      System.arraycopy(ByteUtils.intToBytes(req.mode), 0, result, offset, 4);
      offset = offset + 4;
      if (req.mode > 0) {
        System.arraycopy(req.agentId.getBytes("UTF-8"), 0, result, offset, req.mode);
        offset = offset + req.mode;
      }
      System.arraycopy(ByteUtils.intToBytes(req.option), 0, result, offset, 4);
      offset = offset + 4;
      if (req.option > 0) {
        System.arraycopy(req.productKey.getBytes("UTF-8"), 0, result, offset, req.option);
        offset = offset + req.option;
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return result;
  }

  /**
   * Serializes a SessionConfig with message type 1002, a fixed app name and vendor, the gate's
   * ctrlCode and the given user, token and connection type; each string follows an int holding its
   * UTF-8 byte count, not its char count.
   */
  private static byte[] buildRequest(String user, String token, int connType) {
    byte[] result = null;
    try {
      SessionConfig cfg = new SessionConfig();
      cfg.messageType = 1002;
      cfg.user = user;
      // A null user or token throws here, before the array exists, so the method returns null.
      cfg.userLength = cfg.user.getBytes("UTF-8").length;
      cfg.appName = "rc45_master";
      cfg.appNameLength = cfg.appName.getBytes("UTF-8").length;
      cfg.vendor = "Raltetix";
      cfg.vendorLength = cfg.vendor.getBytes("UTF-8").length;
      cfg.token = token;
      cfg.tokenLength = cfg.token.getBytes("UTF-8").length;
      cfg.gateType = GateInfo.getInstance().ctrlCode;
      boolean sessionFlag = CoreVariables.sessionFlag;
      cfg.version = 0x3;
      cfg.connType = connType;
      // Eighteen ints give 72 bytes plus the six string byte counts; with user "ab", token "xyz"
      // and empty id, name and value that is 72 + 2 + 11 + 8 + 3 = 96.
      int totalSize =
          cfg.userLength + 4 + 4 + (cfg.appNameLength + 4) + (cfg.vendorLength + 4) + 8 + (cfg.tokenLength + 4)
              + 8 + (cfg.idLength + 4) + (cfg.nameLength + 4) + 4 + (cfg.valueLength + 4) + 20;
      result = new byte[totalSize];
      // The writes below must follow totalSize term for term, so adding a field means changing
      // both.
      int pos = 0;
      System.arraycopy(ByteUtils.intToBytes(cfg.messageType), 0, result, pos, 4);
      pos = pos + 4;
      System.arraycopy(ByteUtils.intToBytes(cfg.userLength), 0, result, pos, 4);
      pos = pos + 4;
      if (cfg.userLength > 0) {
        System.arraycopy(cfg.user.getBytes("UTF-8"), 0, result, pos, cfg.userLength);
        pos = pos + cfg.userLength;
      }
      System.arraycopy(ByteUtils.intToBytes(cfg.appNameLength), 0, result, pos, 4);
      pos = pos + 4;
      if (cfg.appNameLength > 0) {
        System.arraycopy(cfg.appName.getBytes("UTF-8"), 0, result, pos, cfg.appNameLength);
        pos = pos + cfg.appNameLength;
      }
      System.arraycopy(ByteUtils.intToBytes(cfg.vendorLength), 0, result, pos, 4);
      pos = pos + 4;
      if (cfg.vendorLength > 0) {
        System.arraycopy(cfg.vendor.getBytes("UTF-8"), 0, result, pos, cfg.vendorLength);
        pos = pos + cfg.vendorLength;
      }
      System.arraycopy(ByteUtils.intToBytes(cfg.vendorFlags), 0, result, pos, 4);
      pos = pos + 4;
      System.arraycopy(ByteUtils.intToBytes(cfg.vendorOption), 0, result, pos, 4);
      pos = pos + 4;
      System.arraycopy(ByteUtils.intToBytes(cfg.tokenLength), 0, result, pos, 4);
      pos = pos + 4;
      if (cfg.tokenLength > 0) {
        System.arraycopy(cfg.token.getBytes("UTF-8"), 0, result, pos, cfg.tokenLength);
        pos = pos + cfg.tokenLength;
      }
      System.arraycopy(ByteUtils.intToBytes(cfg.gateType), 0, result, pos, 4);
      pos = pos + 4;
      System.arraycopy(ByteUtils.intToBytes(cfg.gateOption), 0, result, pos, 4);
      pos = pos + 4;
      System.arraycopy(ByteUtils.intToBytes(cfg.idLength), 0, result, pos, 4);
      pos = pos + 4;
      if (cfg.idLength > 0) {
        System.arraycopy(cfg.id.getBytes("UTF-8"), 0, result, pos, cfg.idLength);
        pos = pos + cfg.idLength;
      }
      System.arraycopy(ByteUtils.intToBytes(cfg.nameLength), 0, result, pos, 4);
      pos = pos + 4;
      if (cfg.nameLength > 0) {
        System.arraycopy(cfg.name.getBytes("UTF-8"), 0, result, pos, cfg.nameLength);
        pos = pos + cfg.nameLength;
      }
      System.arraycopy(ByteUtils.intToBytes(cfg.nameFlags), 0, result, pos, 4);
      pos = pos + 4;
      System.arraycopy(ByteUtils.intToBytes(cfg.valueLength), 0, result, pos, 4);
      pos = pos + 4;
      if (cfg.valueLength > 0) {
        System.arraycopy(cfg.value.getBytes("UTF-8"), 0, result, pos, cfg.valueLength);
        pos = pos + cfg.valueLength;
      }
      System.arraycopy(ByteUtils.intToBytes(cfg.valueFlags), 0, result, pos, 4);
      pos = pos + 4;
      System.arraycopy(ByteUtils.intToBytes(cfg.sessionFlags), 0, result, pos, 4);
      pos = pos + 4;
      System.arraycopy(ByteUtils.intToBytes(cfg.reserved), 0, result, pos, 4);
      pos = pos + 4;
      System.arraycopy(ByteUtils.intToBytes(cfg.version), 0, result, pos, 4);
      pos = pos + 4;
      System.arraycopy(ByteUtils.intToBytes(cfg.connType), 0, result, pos, 4);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return result;
  }

  /**
   * Sends one packet: the 0xA command byte, the session message, then the connection-info block,
   * through RC45.getInstance() and not the rc45 field.
   */
  public final int sendRequest(String user, String token, int connType) {
    int result = -1;
    try {
      byte[] payload = buildRequest(user, token, connType);
      byte[] info = buildInfoBytes();
      // If either builder returns null this throws, which calls handleError and returns -1; a
      // 96-byte message and 44-byte info give 141 bytes, with info starting at offset 97.
      byte[] packet = new byte[1 + payload.length + info.length];
      packet[0] = 0xA;
      System.arraycopy(payload, 0, packet, 1, payload.length);
      System.arraycopy(info, 0, packet, payload.length + 1, info.length);
      result = RC45.getInstance().decode(packet, packet.length);
    } catch (Exception ex) {
      handleError();
      ex.printStackTrace();
    }
    return result;
  }

  /**
   * Requests 10 bytes (the 10 at offset 5 is the size slot, as in readBytes) and parses them from
   * the start of the same buffer, so the reply lands over the request: type at 0, msgSize at 2,
   * value at 4, param at 8, the header layout writeData sends.
   */
  public final boolean readResponse(FixedPacket pkt, int timeout) {
    byte[] buf = null;
    try {
      buf = new byte[17];
      buf[0] = 0xE;
      ByteUtils.writeIntLE(timeout, buf, 1);
      ByteUtils.writeIntLE(10, buf, 5);
      ByteUtils.writeIntLE(10, buf, 9);
      ByteUtils.writeIntLE(0, buf, 13);
      int ret = rc45.decode(buf, 17);
      // On a nonzero result pkt is left unchanged.
      if (ret != 0) {
        RemoteLog.error("RcChannel", "ReadExact-1 Error : " + ret);
        return false;
      }
      pkt.type = ByteUtils.readShort(buf, 0);
      pkt.msgSize = ByteUtils.readShort(buf, 2);
      pkt.value = ByteUtils.readIntLEAt(buf, 4);
      pkt.param = ByteUtils.readShort(buf, 8);
      return true;
    } catch (Exception ex) {
      ex.printStackTrace();
      return false;
    }
  }

  /**
   * Sends command 12, the timeout, the count of bytes after the nine-byte prefix, the header and
   * length payload bytes; for example length 100 gives a 119-byte packet with 110 in bytes 5 to 8.
   */
  public final boolean writeData(
          byte[] payload, int type, int length, int value, int timeout, int flags) {
    int totalLength = length + 19;
    byte[] packet = null;
    try {
      // 9-byte command prefix, 10-byte packet header, then the payload
      packet = new byte[totalLength];
      packet[0] = 12;
      ByteUtils.writeIntLE(timeout, packet, 1);
      ByteUtils.writeIntLE(length + 10, packet, 5);
      synchronized (this) {
        if (this.header == null) {
          this.header = new FixedPacket();
        }
        this.header.type = type;
        this.header.msgSize = length;
        this.header.value = value;
        this.header.param = flags;
        this.header.writeTo(packet, 9);
      }
      // A null payload or zero length sends only the header, as the heartbeat does; otherwise
      // payload must hold at least length bytes.
      if (payload != null && length > 0) {
        System.arraycopy(payload, 0, packet, 19, length);
      }
      int result = rc45.decode(packet, packet.length);
      // lastWriteTime stays old after a failure, so the heartbeat tries again on its next tick.
      if (result != 0) {
        RemoteLog.error("RcChannel", "WriteExact rc45_d2n error");
        return false;
      }
      long base = SupportService.lastActionTime;
      // Adds the payload byte count to the shared SupportService counter.
      SupportService.lastActionTime = base + length;
      // Only successful writes reset the heartbeat's idle clock.
      this.lastWriteTime = System.currentTimeMillis();
    } catch (Exception ex) {
      // This can run on the heartbeat thread, since it calls writeData.
      handleError();
      ex.printStackTrace();
      return false;
    }
    return true;
  }

  /**
   * Returns null for a size of zero or less, or on error. The array holds the 17-byte command plus
   * size bytes, for example 117 for size 100, but decode is given length 17; the whole array is
   * returned, so callers must know where the reply lands in it.
   */
  public final byte[] readBytes(int size, int timeout) {
    byte[] result = null;
    if (size > 0) {
      result = new byte[size + 1 + 16];
      try {
        result[0] = 14;
        ByteUtils.writeIntLE(timeout, result, 1);
        ByteUtils.writeIntLE(size, result, 5);
        ByteUtils.writeIntLE(10, result, 9);
        ByteUtils.writeIntLE(0, result, 13);
        int ret = rc45.decode(result, 17);
        if (ret != 0) {
          RemoteLog.error("RcChannel", "ReadExact-2 Error : " + ret);
          return null;
        }
      } catch (Exception ex) {
        ex.printStackTrace();
        return null;
      }
    }
    return result;
  }

  /**
   * Five-byte command 0xb with a little-endian value; false when rc45 is null or decode returns
   * nonzero.
   */
  public final boolean sendStopRequest(int val) {
    byte[] buf = new byte[5];
    buf[0] = 0xb;
    ByteUtils.writeIntLE(val, buf, 1);
    if (this.rc45 != null) {
      return this.rc45.decode(buf, 5) == 0;
    } else {
      return false;
    }
  }

  /**
   * Each call starts a separate heartbeat thread, which runs until stopped is set, rc45 is null or
   * it is interrupted.
   */
  protected final void startWorker() {
    (new HeartbeatThread(this)).start();
  }

  /**
   * Same layout as sendStopRequest with command byte 1.
   */
  public final boolean sendStartRequest(int val) {
    byte[] buf = new byte[5];
    buf[0] = 1;
    ByteUtils.writeIntLE(val, buf, 1);
    if (this.rc45 != null) {
      return this.rc45.decode(buf, 5) == 0;
    } else {
      return false;
    }
  }

  public final void markStopped() {
    this.stopped = true;
  }

  /**
   * Sends stop, then start with the same value; only the start result decides the return, and a
   * caught exception still yields true.
   */
  public final boolean disconnect(int val) {
    try {
      this.sendStopRequest(val);
      if (!this.sendStartRequest(val)) {
        return false;
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      // Runs on every path, including the false return, so busy is always cleared.
      AppContext.resetRequest();
      this.busy = false;
    }
    return true;
  }

  public final boolean isBusy() {
    return this.busy;
  }

  /**
   * Sets previewing first, then tears down the current screen: it stops the preview session if
   * rc45 has a preview activity and a PreviewActivity instance exists, or else posts error 20002
   * to the connect screen and resets the channel.
   */
  public final void handleError() {
    boolean flag;
    // For example, a null remote session with the preview in reconnect mode gives true; a status
    // of 42 gives false whatever the screen.
    if ((RC45.remoteSession == null || RC45.remoteSession.sendStatusQuery() != 42)
        && PreviewActivity.getInstance() != null
        && PreviewActivity.getInstance().reconnectMode) {
      flag = true;
    } else {
      flag = false;
    }
    previewing = flag;
    if (this.rc45 != null && this.rc45.getPreviewActivity() != null) {
      PreviewActivity main = PreviewActivity.getInstance();
      if (main != null) {
        this.rc45.getPreviewActivity().stopSession();
      }
    } else if (
      AppContext.currentActivity != null &&
      AppContext.currentActivity.getClass().equals(ManualConnActivity.class)
    ) {
      // getClass().equals matches only the exact class, so a subclass of this screen gets no
      // message.
      Message msg = Message.obtain();
      msg.obj = RsException.messageOf(20002);
      ((ManualConnActivity) AppContext.currentActivity).resultHandler.sendMessage(msg);
      // Stop then start with 0, as in disconnect, after the screen is told.
      this.sendStopRequest(0);
      this.sendStartRequest(0);
    } else if (
      AppContext.currentActivity != null &&
      AppContext.currentActivity.getClass().equals(AutoConnActivity.class)
    ) {
      Message msg = Message.obtain();
      msg.obj = RsException.messageOf(20002);
      ((AutoConnActivity) AppContext.currentActivity).messageHandler.sendMessage(msg);
      this.sendStopRequest(0);
      this.sendStartRequest(0);
    }
    if (previewing) {
      // output must be set whenever previewing can be true, since it is used here without a null
      // check.
      this.output.onEvent(0, false);
    }
  }

  /**
   * Five-byte command 25 with a zero value; returns decode's result, or -1 if the call throws,
   * including when rc45 is null.
   */
  public final int sendStatusQuery() {
    int result = -1;
    try {
      byte[] data = new byte[5];
      data[0] = 25;
      result = this.rc45.decode(data, data.length);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return result;
  }

  /** Session failed or ended (what 1000): stops the session screen or reports to the connect screen. */
  static final class ActivityMessageHandler implements MessageListener {
    private final RcChannel owner;

    ActivityMessageHandler(RcChannel owner) {
      this.owner = owner;
    }

    @Override
    public void onMessage(Message m) {
      // Messages with any other what are ignored.
      if (m.what == 1000) {
        this.owner.handleError();
      }
    }
  }

  /** Sends a heartbeat (type 1) whenever nothing was written for timeout ms, until the channel stops. */
  static final class HeartbeatThread extends Thread {
    private final RcChannel owner;

    HeartbeatThread(RcChannel owner) {
      this.owner = owner;
    }

    @Override
    public void run() {
      // Checks once a second, so a heartbeat goes out between 10 and about 11 s after the last
      // write; while lastWriteTime is 0 the first check, after one second, sends at once.
      while (!this.owner.stopped && this.owner.rc45 != null) {
        try {
          sleep(1000);
        } catch (InterruptedException e) {
          // An interrupt ends the thread without a final heartbeat.
          return;
        }
        if (System.currentTimeMillis() - this.owner.lastWriteTime > this.owner.timeout) {
          // Type 1 with no payload and timeout 0, a 19-byte packet; a success resets
          // lastWriteTime, so the next one comes 10 s later.
          this.owner.writeData(null, 1, 0, 0, 0, 0);
        }
      }
    }
  }
}
