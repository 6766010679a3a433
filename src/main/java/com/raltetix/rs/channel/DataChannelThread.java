/*
 * Runs one data-channel session on its own thread: run() opens the session through RC45, announces
 * the camera size, bitrate and speaker state, then reads typed packets in a loop and turns each
 * into a PreviewActivity handler message, a camera or audio change, or a service intent. The
 * public send methods write typed packets back on the same channel, some with a UTF-16LE text
 * payload and some with a value in writeData's last argument. Session state (busy, stopped, rc45,
 * output, sessionInfo, worker, lastWriteTime) comes from RcChannel and is shared by the reader
 * loop and every caller of the send methods. stop() ends both the setup polling and the read loop
 * by raising stopped.
 */
package com.raltetix.rs.channel;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.util.Log;

import com.raltetix.config.CoreVariables;
import com.raltetix.jni.RC45;
import com.raltetix.camera2.CameraStreamer;
import com.raltetix.rs.activity.edit.PreviewActivity;
import com.raltetix.rs.callback.HandlerResultSender;
import com.raltetix.rs.function.SpeakerSwitch;
import com.raltetix.rs.gate.GateInfo;
import com.raltetix.rs.engine.packet.FixedPacket;
import com.raltetix.rs.service.AgentService;
import com.raltetix.rs.thread.ThreadControl;
import com.raltetix.rs.util.AppContext;
import com.raltetix.rs.util.ByteUtils;
import com.raltetix.rs.util.RemoteLog;
import com.raltetix.rtc.lib.scn.R;

/**
 * Reads and writes channel fields inherited from RcChannel; the constructor fills them before
 * run() or any send method is called.
 */
public final class DataChannelThread extends RcChannel implements Runnable {

    /**
     * Static, so one SpeakerSwitch is shared by every instance; it is built on first use with the
     * context of whichever instance gets there first.
     */
    public static SpeakerSwitch speakerSwitch;
    private final String logTag = "DataChannelThread";
    private String name;

    /**
     * lastWriteTime stays 0 until run() has a live session, and rc45 holds the RC45 singleton that
     * setup, the read loop and stop() use.
     */
    public DataChannelThread(Context context, String name,
                             HandlerResultSender sessionInfo, ThreadControl output) {
        this.context = context;
        this.name = name;
        this.sessionInfo = sessionInfo;
        rc45 = RC45.getInstance();
        this.output = output;
        lastWriteTime = 0;
    }

    /**
     * The value goes out as decimal text in UTF-16LE, so 1 becomes the two bytes 0x31 0x00 with
     * size 2 and type 107; any exception is printed and swallowed, so callers never see a failure.
     */
    private void sendSpeakerState(int value) {
        try {
            RemoteLog.info(logTag, "sendSpeakerInfo : " + value);
            String text = String.valueOf(value);
            byte[] contents = text.getBytes("UTF-16LE");
            writePacket(contents, 107, contents.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * busy is cleared first, so it is true only after a successful poll. Two five-byte commands go
     * through rc45.decode, then sendRequest with the gate's supportRequestId and vhubIp; only a
     * non-negative result leads to polling, and a negative one reports failure at once.
     */
    private boolean setupSession() {
        busy = false;

        Log.i("RcChannel", "setEncKey >> channelNumber : 0");
        try {
            // Layout: one command byte, then the four bytes from ByteUtils.zeroBytes4() copied in
            // at offset 1.
            byte[] key = new byte[5];
            key[0] = 2;
            System.arraycopy(ByteUtils.zeroBytes4(), 0, key, 1, 4);
            RC45.getInstance().decode(key, 5);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.i("RcChannel", "setEncKey >> channelNumber : 0");
        try {
            byte[] key = new byte[5];
            key[0] = 21;
            System.arraycopy(ByteUtils.zeroBytes4(), 0, key, 1, 4);
            RC45.getInstance().decode(key, 5);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (sendRequest(GateInfo.getInstance().supportRequestId, GateInfo.getInstance().vhubIp, 0) >= 0) {
            // Poll the session state once a second until it is established or closed.
            byte[] temp = new byte[5];

            while (!stopped) {
                try {
                    // Command 18 with a little-endian int 0 at offset 1. A result of 40404 ends
                    // polling with success, 40403 ends it with failure, and any other value waits
                    // one more second.
                    temp[0] = 18;
                    ByteUtils.writeIntLE(0, temp, 1);
                    int ret = rc45.decode(temp, 5);
                    if (ret == 40404) {
                        // busy is set before output receives event 101, so a listener that checks
                        // the session during that event already sees it as shared.
                        busy = true;
                        output.onEvent(101, true);
                        RemoteLog.info(logTag, "DataChannel procConnSession success makeSession");
                        return true;
                    }
                    if (ret == 40403) {
                        // Reports the end through sessionInfo and disconnects channel 0 here, so
                        // the shared failure report after the loop is never reached from this
                        // branch.
                        sessionInfo.send(callback, 1000);
                        disconnect(0);
                        RemoteLog.info(logTag, "DataChannel procConnSession RSNET_SELF_END makeSession");
                        return false;
                    }
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            // A stop() during polling returns false without calling sessionInfo, so a deliberate
            // stop is not reported as a connection failure.
            if (stopped) {
                return false;
            }
        }
        RemoteLog.info(logTag, "procConnSession fail makeSession");
        sessionInfo.send(callback, 1000);
        return false;
    }

    /**
     * Reads the static CameraStreamer.bitrate at call time; for example, 500 becomes "500", 6
     * bytes of UTF-16LE, sent as type 104.
     */
    public void sendBitrateInfo() {
        try {
            RemoteLog.info(logTag, "sendBitRateInfo : " + CameraStreamer.bitrate);
            String text = String.valueOf(CameraStreamer.bitrate);
            byte[] contents = text.getBytes("UTF-16LE");
            writePacket(contents, 104, contents.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No payload: the device value travels in writeData's last argument under type 120.
     */
    public void sendCameraDevice(int value) {
        try {
            RemoteLog.info(logTag, "sendCameraDeviceInfo : " + value);
            writeData(null, 120, 0, 0, 0, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends type 204 with drawType in the last argument, the same slot the read loop uses as param
     * to pick a drawing action for incoming type 204.
     */
    public void sendDrawing(int drawType, byte[] data, int size) {
        try {
            RemoteLog.info(logTag, "sendDrawingData : " + size);
            writeData(data, 204, size, 0, 0, drawType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setThread(Thread t) {
        worker = t;
    }

    /** 0 marks the session as no longer shared, so RC45.isReady() turns false. */
    public void setSharingState(int state) {
        busy = state != 0;
    }

    /** 0 stops the stream channel as well. */
    public void setStreamState(int state) {
        // Only a state of 0 has an effect, and only when RC45.screenSession exists; any other
        // value leaves the stream untouched.
        if (state == 0 && RC45.screenSession != null) {
            RC45.screenSession.markStopped();
        }
    }

    /**
     * Agreement is sent as type 113 and refusal as 114, both with no payload.
     */
    public void sendCaptureAgree(boolean state) {
        try {
            RemoteLog.info(logTag, "sendCaptureAgree");
            if (state) {
                writeCommand(113);
            } else {
                writeCommand(114);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the remaining three writeData arguments with 0; every text-payload sender in this
     * class goes through here.
     */
    public boolean writePacket(byte[] buffer, int type, int size) {
        return writeData(buffer, type, size, 0, 0, 0);
    }

    /**
     * Type 120 with 32 in the last argument, the same channel that sendFrontCameraAgree and
     * sendCameraDevice use.
     */
    public void sendRecordGpsAgree() {
        try {
            RemoteLog.info(logTag, "sendRecordGpsAgree");
            writeData(null, 120, 0, 0, 0, 32);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes local audio routing first, then echoes the state to the peer. Any nonzero value
     * switches the speaker on, but the raw value is what gets sent, so 2 turns it on and reports
     * "2".
     */
    public void applySpeakerMode(int state) {
        if (speakerSwitch == null) {
            speakerSwitch = new SpeakerSwitch(context);
        }
        if (state == 0) {
            speakerSwitch.speakerOff();
        } else {
            speakerSwitch.speakerOn();
        }
        sendSpeakerState(state);
    }

    /**
     * Agreement is sent as type 115 and refusal as 116.
     */
    public void sendRecordAgree(boolean state) {
        try {
            RemoteLog.info(logTag, "sendRecordAgree");
            if (state) {
                writeCommand(115);
            } else {
                writeCommand(116);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * While PreviewActivity.recording is set, the flag is cleared and 118 is sent instead of 103.
     * Channel 0 is disconnected in both cases after the command is written.
     */
    public void sendExitState() {
        if (!PreviewActivity.recording) {
            writeCommand(103);
        } else {
            PreviewActivity.recording = false;
            writeCommand(118);
        }
        disconnect(0);
    }

    /**
     * Type 120 with 1 for agree and 2 for refuse in the last argument.
     */
    public void sendFrontCameraAgree(boolean state) {
        try {
            RemoteLog.info(logTag, "sendRecordFrontCameraAgree");
            if (state) {
                writeData(null, 120, 0, 0, 0, 1);
            } else {
                writeData(null, 120, 0, 0, 0, 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a header-only packet: no buffer, size 0, and 0 in the other fields.
     */
    public boolean writeCommand(int type) {
        RemoteLog.info(logTag, "WriteExact type : " + type);
        RemoteLog.info(logTag, "WriteExact len : " + 0);
        RemoteLog.info(logTag, "WriteExact framesize : " + 0);
        return writeData(null, type, 0, 0, 0, 0);
    }

    /**
     * stopped is raised first so the setup poll and the read loop end without a failure report;
     * sendExitState runs before context, sessionInfo and rc45 are cleared.
     */
    public void stop() {
        stopped = true;
        sendExitState();
        context = null;
        sessionInfo = null;
        rc45 = null;
    }

    /**
     * Sent as UTF-16LE "1" or "0", 2 bytes, type 123.
     */
    public void sendFlashState(boolean value) {
        try {
            RemoteLog.info(logTag, "sendFlashState : " + value);
            String text = value ? "1" : "0";
            byte[] contents = text.getBytes("UTF-16LE");
            writePacket(contents, 123, contents.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sent as UTF-16LE "1" or "0", 2 bytes, type 124.
     */
    public void sendSpeakerPhoneAgree(boolean state) {
        try {
            RemoteLog.info(logTag, "sendSpeakerPhoneAgree : " + state);
            String text = state ? "1" : "0";
            byte[] contents = text.getBytes("UTF-16LE");
            writePacket(contents, 124, contents.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        try {
            if (!setupSession()) {
                return; // the failure is reported once, through sessionInfo
            }
            // The session clock starts before startWorker, so the worker sees a fresh timestamp
            // rather than 0.
            lastWriteTime = System.currentTimeMillis();
            startWorker();

            // Width goes at offset 0 and height at offset 2, both as little-endian shorts; for
            // example, 1280x720 gives bytes 00 05 D0 02, sent as type 106.
            byte[] contents = new byte[4];
            try {
                ByteUtils.writeShortLE(CameraStreamer.width, contents, 0);
                ByteUtils.writeShortLE(CameraStreamer.height, contents, 2);
                writePacket(contents, 106, contents.length);
            } catch (Exception e) {
                e.printStackTrace();
            }

            sendBitrateInfo();

            // Takes the current speakerphone state from the system so the peer starts in step with
            // the device.
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            sendSpeakerState(audioManager.isSpeakerphoneOn() ? 1 : 0);

            try {
                // Each pass reads one fixed header from channel 0; if readResponse returns false,
                // the code throws into the catch below, which ends the loop.
                while (!stopped) {
                    RemoteLog.info(logTag, "DataChannelThread readProc start");
                    FixedPacket fixedPacket = new FixedPacket();
                    if (readResponse(fixedPacket, 0)) {
                        byte[] data;

                        // The payload is read only when msgSize is positive; a null from readBytes
                        // counts as a broken channel. When msgSize is 0, data stays null.
                        if (fixedPacket.msgSize > 0) {
                            data = readBytes(fixedPacket.msgSize, 0);
                            if (data == null) {
                                throw new Exception();
                            }
                        } else {
                            data = null;
                        }

                        // Most actions are posted as messages to PreviewActivity's handlers rather
                        // than done on this reader thread.
                        switch (fixedPacket.type) {
                            case 1:
                                RemoteLog.info(logTag, "payloadtype : RC45_HEART_BEAT");
                                break;
                            case 99:
                                RemoteLog.info(logTag, "payloadtype : RC45_DISCONNECT");
                                PreviewActivity.getInstance().stopSession();
                                break;
                            case 120:
                                RemoteLog.info(logTag, "payloadtype : RC45_VP_TYPE");
                                // For type 120, param picks the handler and message; params not
                                // listed are ignored.
                                switch (fixedPacket.param) {
                                    case 0:
                                        PreviewActivity.getInstance().closeButtonHandler.sendEmptyMessage(3);
                                        break;
                                    case 5:
                                        PreviewActivity.getInstance().cameraSwitchHandler.sendEmptyMessage(0);
                                        break;
                                    case 10:
                                        PreviewActivity.getInstance().previewHandler.sendEmptyMessage(6);
                                        break;
                                    case 15:
                                        PreviewActivity.getInstance().closeHandler.sendEmptyMessage(0);
                                        break;
                                    case 20:
                                        // Params 20 and 25 both send message 4 when
                                        // PreviewActivity.state is 2; otherwise 20 sends 1 and 25
                                        // sends 0.
                                        if (PreviewActivity.getInstance().state == 2) {
                                            PreviewActivity.getInstance().secondaryHandler.sendEmptyMessage(4);
                                        } else {
                                            PreviewActivity.getInstance().secondaryHandler.sendEmptyMessage(1);
                                        }
                                        break;
                                    case 25:
                                        if (PreviewActivity.getInstance().state == 2) {
                                            PreviewActivity.getInstance().secondaryHandler.sendEmptyMessage(4);
                                        } else {
                                            PreviewActivity.getInstance().secondaryHandler.sendEmptyMessage(0);
                                        }
                                        break;
                                    case 30:
                                        // Param 30 goes to closeButtonHandler message 7 when
                                        // rcpOpt_CAM_GPSAgree is set, and to recordHandler
                                        // otherwise.
                                        if (CoreVariables.rcpOpt_CAM_GPSAgree) {
                                            PreviewActivity.getInstance().closeButtonHandler.sendEmptyMessage(7);
                                        } else {
                                            PreviewActivity.getInstance().recordHandler.sendEmptyMessage(0);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            case 201:
                                RemoteLog.info(logTag, "payloadtype : RC45_SCREEN_GUID");
                                // The whole payload is decoded as UTF-16LE and handed to
                                // startScreenSession together with this channel's output listener.
                                String uuid = new String(data, 0, fixedPacket.msgSize, "UTF-16LE");
                                RemoteLog.info(logTag, "ReadProtocolProc : " + uuid);
                                rc45.startScreenSession(uuid, output);
                                break;
                            case 202:
                                RemoteLog.info(logTag, "payloadtype : RC45_REQUST_CAMERA");

                                // Camera start and stop requests are carried out only when
                                // AppContext.canUseCamera allows it; otherwise they are dropped
                                // without a reply.
                                if (AppContext.canUseCamera(context)) {
                                    RC45.getInstance().getPreviewActivity().requestRecordStart();
                                }
                                break;
                            case 203:
                                RemoteLog.info(logTag, "payloadtype : RC45_STOP_CAMERA");

                                if (AppContext.canUseCamera(context)) {
                                    RC45.getInstance().getPreviewActivity().requestState();
                                }
                                break;
                            case 204:
                                RemoteLog.info(logTag, "payloadtype : RC45_DRAW");
                                RemoteLog.info(logTag, "payloadtype : packet.msgsize : " + fixedPacket.msgSize);
                                if (PreviewActivity.getInstance() != null) {
                                    // Copies exactly msgSize bytes. Params 2 and 3 act only when a
                                    // payload came with the packet, while 0, 1 and 7 use none; the
                                    // whole case is skipped when there is no PreviewActivity
                                    // instance.
                                    byte[] drawData = null;
                                    if (data != null) {
                                        drawData = new byte[fixedPacket.msgSize];
                                        System.arraycopy(data, 0, drawData, 0, fixedPacket.msgSize);
                                    }
                                    RemoteLog.info(logTag, "rcpDrawStart : " + fixedPacket.param);
                                    switch (fixedPacket.param) {
                                        case 0:
                                            RemoteLog.info(logTag, "rcpDrawStart");
                                            PreviewActivity.getInstance().getDrawView().requestShow();
                                            break;
                                        case 1:
                                            RemoteLog.info(logTag, "rcpDrawEnd");
                                            PreviewActivity.getInstance().getDrawView().requestHide();
                                            break;
                                        case 2:
                                            RemoteLog.info(logTag, "rcpDrawInfo");
                                            if (drawData != null) {
                                                PreviewActivity.getInstance().getDrawView().setPenStyle(drawData);
                                            }
                                            break;
                                        case 3:
                                            RemoteLog.info(logTag, "rcpDrawData");
                                            if (drawData != null) {
                                                PreviewActivity.getInstance().getDrawView().addPoints(drawData);
                                            }
                                            break;
                                        case 7:
                                            RemoteLog.info(logTag, "rcpDrawClear");
                                            PreviewActivity.getInstance().getDrawView().requestClear();
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                break;
                            case 210:
                                RemoteLog.info(logTag, "payloadtype : RC45_REQ_BITRATE");
                                // The final two bytes (one UTF-16 code unit) are dropped before
                                // decoding; for example, msgSize 8 leaves 6 bytes, "800". Text
                                // that is not a number makes Integer.valueOf throw, which ends the
                                // loop through handleError.
                                byte[] bitrateArr = new byte[fixedPacket.msgSize - 2];
                                System.arraycopy(data, 0, bitrateArr, 0, fixedPacket.msgSize - 2);
                                RemoteLog.info(logTag, "payloadtype : RC45_SET_BITRATE : " + new String(bitrateArr, "UTF-16LE"));
                                CameraStreamer.bitrate = Integer.valueOf(new String(bitrateArr, "UTF-16LE"));
                                PreviewActivity.getInstance().adjustBitrate();
                                break;
                            case 211:
                                RemoteLog.info(logTag, "payloadtype : RC45_AUTOFOCUS");
                                PreviewActivity.getInstance().showMessage(PreviewActivity.getInstance().getResources().getString(R.string.rs_ss_focus_msg));
                                PreviewActivity.getInstance().cancelHandler.sendEmptyMessage(0);
                                break;
                            case 212:
                                // Uses the same trimming of the final two bytes as type 210, then
                                // shows the text as a message.
                                byte[] stringArr = new byte[fixedPacket.msgSize - 2];
                                System.arraycopy(data, 0, stringArr, 0, fixedPacket.msgSize - 2);
                                uuid = new String(stringArr, "UTF-16LE");
                                RemoteLog.info(logTag, "payloadtype : RC45_WRITE_MESSAGE : " + uuid);
                                PreviewActivity.getInstance().showMessage(uuid);
                                break;
                            case 213:
                                RemoteLog.info(logTag, "payloadtype : RC45_DIRECTION : " + fixedPacket.param);
                                // The direction is forwarded to AgentService as the extras
                                // "type"="vpdirection" and "direction"; the intent is started from
                                // the current PreviewActivity.
                                PreviewActivity activity = PreviewActivity.getInstance();
                                int direction = fixedPacket.param;
                                Intent intent = new Intent(activity, AgentService.class);
                                intent.putExtra("type", "vpdirection");
                                intent.putExtra("direction", direction);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startService(intent);
                                break;
                            case 214:
                                RemoteLog.info(logTag, "payloadtype : RC45_REQUEST_CAMSPEAKER");
                                byte[] bufferArr3 = new byte[fixedPacket.msgSize - 2];
                                System.arraycopy(data, 0, bufferArr3, 0, fixedPacket.msgSize - 2);
                                uuid = new String(bufferArr3, "UTF-16LE");
                                RemoteLog.info(logTag, "payloadtype : RC45_REQUEST_CAMSPEAKER : " + uuid);
                                // "1" goes through closeButtonHandler message 11 instead of
                                // switching the speaker here. Other values go to applySpeakerMode,
                                // which also echoes the state back as type 107.
                                if ("1".equals(uuid)) {
                                    PreviewActivity.getInstance().closeButtonHandler.sendEmptyMessage(11);
                                } else {
                                    applySpeakerMode(Integer.valueOf(uuid));
                                }
                                break;
                            case 215:
                                byte[] stringArr2 = new byte[fixedPacket.msgSize - 2];
                                System.arraycopy(data, 0, stringArr2, 0, fixedPacket.msgSize - 2);
                                uuid = new String(stringArr2, "UTF-16LE");
                                RemoteLog.info(logTag, "payloadtype : RC45_REQUEST_CAMFLASH : " + uuid);
                                // The trimmed text is parsed as an int and passed to sendStatus;
                                // non-numeric text throws and ends the loop.
                                PreviewActivity.getInstance().sendStatus(Integer.valueOf(uuid));
                                break;
                            case 216:
                                RemoteLog.info(logTag, "payloadtype : RC45_REQUEST_CAPTURE_AGREE");
                                // Capture and record agreement requests become closeButtonHandler
                                // messages 1 and 2, which let the UI answer through
                                // sendCaptureAgree and sendRecordAgree.
                                PreviewActivity.getInstance().closeButtonHandler.sendEmptyMessage(1);
                                break;
                            case 217:
                                RemoteLog.info(logTag, "payloadtype : RC45_REQUEST_RECORD_AGREE");
                                PreviewActivity.getInstance().closeButtonHandler.sendEmptyMessage(2);
                                break;
                            default:
                                RemoteLog.info(logTag, "payloadtype : default : " + fixedPacket.type);
                                break;
                        }
                    } else {
                        throw new Exception();
                    }
                }
            } catch (Exception e) {
                // Any exception from reading or dispatching ends the whole loop, not just the
                // current packet; handleError runs before the trace is printed.
                handleError();
                e.printStackTrace();
            }
        } catch (Exception e) {
            // Catches failures outside the read loop, such as the AudioManager lookup; these skip
            // handleError.
            e.printStackTrace();
        }
    }

}
