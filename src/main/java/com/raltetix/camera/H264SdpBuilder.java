package com.raltetix.camera;

import android.util.Base64;

import com.raltetix.rs.util.ByteUtils;

/**
 * Builds an SDP description and a parameter-set packet from an H.264 Annex B stream that holds an
 * SPS followed by a PPS.
 */
public final class H264SdpBuilder {

	String sdp;
	int spsLength;
	int ppsLength;
	int spsLengthWithHeader;
	int ppsLengthWithHeader;

	public final int stateZeros;
	public final int stateStart;
	public final int stateNal;

	String profileLevelId;
	String spsBase64;
	String ppsBase64;

	byte[] spsBuffer;
	byte[] ppsBuffer;

	byte[] spsPacket;
	byte[] ppsPacket;

	public H264SdpBuilder() {
		stateZeros = 0;
		stateStart = 1;
		stateNal = 2;
		profileLevelId = new String();
		spsBase64 = new String();
		ppsBase64 = new String();

		// A parameter set longer than 50 bytes makes the copies in parseNalUnits throw.
		spsBuffer = new byte[50];
		ppsBuffer = new byte[50];

		spsPacket = new byte[50];
		ppsPacket = new byte[50];
	}

	public final String parseNalUnits(byte[] NalArray, int Size) {
		int ParamSet = 0; // 1 = SPS, 2 = PPS
		boolean parsingDone = false;
		int State = 0;
		int Pointer = 0;
		int Count = 0;
		int NalNo = 0;
		int DstPointer;
		int nextParseFrom = 4;

		// Scanning stops once the PPS has been copied, so later units are never read.
		while ((Count < Size) && parsingDone == false) {
			byte Data = NalArray[Count++];
			Pointer++;
			switch (State) {
			// scanning for the start code (00 00 01 / 00 00 00 01)
			case 0:
			case 1:
			case 2:
				if (Data == 0)
					State++;
				else if (Data == 1 && State == 2) {
					// A 1 after two zeros is pushed back and read again in state 3, so three- and
					// four-byte start codes both end there.
					State++;
					Count--;
					Pointer--;
				} else
					State = 0;
				break;
			case 3:
				if (Data == 1) {
					// Pointer 4 means the start code opens the stream, so there is no earlier unit
					// to close.
					if (Pointer == 4) {
						State++;
						break;
					}
					DstPointer = Pointer - nextParseFrom;
					switch (ParamSet) {
					case 1:
						// The unit is taken to end before a four-byte start code. With the SPS at
						// 4 and the next 00 00 00 01 after N bytes, DstPointer is N + 4 and
						// spsLength is N.
						spsLength = DstPointer - 4;
						System.out.println("Size = " + DstPointer);
						System.arraycopy(NalArray, nextParseFrom, spsBuffer, 0,
								DstPointer - 4);
						System.arraycopy(NalArray, nextParseFrom - 4,
								spsPacket, 0, DstPointer);
						spsLengthWithHeader = spsLength + 4;
						nextParseFrom = Pointer;
						break;
					case 2:
						// Here too the trailing start code is taken as four bytes, and four bytes
						// before the PPS are copied as its header.
						ppsLength = DstPointer - 4;

						System.out.println("Size = " + DstPointer);
						System.arraycopy(NalArray, nextParseFrom, ppsBuffer, 0,
								DstPointer - 4);
						System.arraycopy(NalArray, nextParseFrom - 4,
								ppsPacket, 0, ppsLength + 4);
						ppsLengthWithHeader = (ppsLength + 4);
						nextParseFrom = Pointer;
						parsingDone = true;
						break;
					default:
						break;
					}
					State++;
					break;
				} else {
					State = 0;
					break;
				}
			case 4:
				// In the header byte, bit 7 is forbidden_zero, bits 6-5 are nal_ref_idc and bits
				// 4-0 are the unit type.
				int Forbidden = ((Data & 0x80) >> 7);
				int NRI = ((Data & 0x60) >> 5);
				int Type = (Data & 0x1F);
				String Types = null;

				switch (Type) {
				case 0x01:
					Types = "CS non-IDR ";
					break;
				case 0x05:
					Types = "CS IDR     ";
					break;
				case 0x06:
					Types = "SEI        ";
					break;
				case 0x07:
					Types = "SPS        ";
					ParamSet = 1;
					break;
				case 0x08:
					Types = "PPS        ";
					ParamSet = 2;
					break;
				case 0x0E:
					Types = "PREFIX RBSP";
					break;
				case 0x0F:
					Types = "SUBSET RBSP";
					break;
				case 0x14:
					Types = "CS S Ext   ";
					break;
				default:
					Types = "TYPE       ";
				}

				System.out.println("No=" + NalNo + ", Offset=" + (Pointer - 5)
						+ ",F=" + Forbidden + ",NRI=" + NRI + ", Type=" + Types);
				NalNo++;

				if (!(Type == 0x14 || Type == 0x0E)) {
					State = 0;
					break;
				}
				State++;
				break;
			default:
				break;
			}
		}

		// A PPS that runs to the end of the buffer is closed here.
		if (!parsingDone && ParamSet == 2) {
			ppsLength = Size - nextParseFrom;
			System.arraycopy(NalArray, nextParseFrom, ppsBuffer, 0, ppsLength);
			System.arraycopy(NalArray, nextParseFrom - 4, ppsPacket, 0, ppsLength + 4);
			ppsLengthWithHeader = (ppsLength + 4);
		}

		// NO_WRAP keeps line breaks out of the fmtp line.
		spsBase64 = Base64.encodeToString(spsBuffer, 0, spsLength, Base64.NO_WRAP);

		ppsBase64 = Base64.encodeToString(ppsBuffer, 0, ppsLength, Base64.NO_WRAP);

		computeProfileLevelId();

		sdp = "v=0\ns=Unnamed\nm=video 5006 RTP/AVP 96\nb=RR:0\na=rtpmap:96 H264/90000\na=fmtp:96 packetization-mode=1;profile-level-id="
				+ computeProfileLevelId()
				+ ";sprop-parameter-sets="
				+ new String(spsBase64) + "," + new String(ppsBase64);

		System.out.println(sdp);

		return sdp;
	}

	/**
	 * Byte 0 is 10, followed by width and height as little-endian shorts, one length byte each,
	 * then both sets without start codes. Lengths 20 and 4 give 31 bytes, and a length above 255
	 * does not fit its byte.
	 */
	public final byte[] buildPacket() {
		byte[] pPacketData = new byte[7 + spsLength + ppsLength];
		pPacketData[0] = 10;

		ByteUtils.writeShortLE(640, pPacketData, 1);
		ByteUtils.writeShortLE(480, pPacketData, 3);
		pPacketData[5] = (byte)spsLength;
		pPacketData[6] = (byte)ppsLength;
		int nSeq = 7;
		System.arraycopy(spsBuffer, 0, pPacketData, nSeq, spsLength);
		nSeq += spsLength;
		System.arraycopy(ppsBuffer, 0, pPacketData, nSeq, ppsLength);
		nSeq += ppsLength;

		return pPacketData;
	}

	/** compute profile level id */
	private String computeProfileLevelId() {
		// Takes SPS bytes 1-3, after the NAL header, as six padded hex digits, so 42 00 1E gives
		// "42001e".
		byte[] buf = spsBuffer;
		StringBuilder b = new StringBuilder();
		for (int i = 1; i < 4; i++) {
			String s = Integer.toHexString(buf[i] & 0xFF);
			if (s.length() < 2) {
				b.append('0');
			}
			b.append(s);
		}
		profileLevelId = b.toString();
		return profileLevelId;
	}

}
