/*
 * Round-trips Jce structs through JceOutputStream and JceInputStream, and whole requests through
 * UniPacket, and checks that each comes back equal. The helpers build nested structs, so lists,
 * nested structs, byte arrays, lists of byte arrays, longs and doubles are all exercised. Optional
 * fields left unset must read back as null, and a missing required field must make the read throw.
 */
package MTT;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import LorlaRa.ImageInfo;
import LorlaRa.LBS;
import LorlaRa.UserInfo;
import app.device.DeviceInfo;
import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class JceProtocolTest {

    /**
     * Three levels deep: one DailyAction holds one AppAction, which holds one UserAction. The
     * UserAction's string has non-ASCII characters and its last field is null, and ActionReq gets
     * empty strings and a null, so these read back too.
     */
    private static ActionReq report() {
        UserAction ua = new UserAction(100, 2, "相册 header", null);
        AppAction app = new AppAction(101, 1, new ArrayList(Arrays.asList(ua)));
        DailyAction daily = new DailyAction("2024-05-01", new ArrayList(Arrays.asList(app)));
        return new ActionReq("imei", "14", "model", new ArrayList(Arrays.asList(daily)), "", null, "");
    }

    private static ImageInfo image() {
        // The thumbnails are byte arrays of different lengths, and the main byte array includes
        // -1, so a signed byte must survive the trip.
        ArrayList thumbs = new ArrayList(Arrays.asList(new byte[] {1, 2}, new byte[] {3}));
        return new ImageInfo("a.jpg", new byte[] {-1, 0, 7}, "/DCIM/", "md5", 1, 0, "tag",
                1700000000000L, new LBS(116.4, 39.9), 640, 5L, 9, 123456L, thumbs);
    }

    /**
     * Writes struct at tag 1 and reads it into proto from tag 1 as required. Both streams use GBK,
     * so strings are encoded and decoded alike. getJceBufArray takes only the written bytes out of
     * the buffer.
     */
    private static <T extends JceStruct> T roundTrip(T struct, T proto) {
        JceOutputStream os = new JceOutputStream(0);
        os.setServerEncoding("GBK");
        os.write(struct, 1);
        JceInputStream is = new JceInputStream(JceUtil.getJceBufArray(os.getByteBuffer()));
        is.setServerEncoding("GBK");
        return is.read(proto, 1, true);
    }

    @Test
    public void structsOfEveryShapeReadBackEqual() {
        ActionReq req = report();
        assertEquals(req, roundTrip(req, new ActionReq()));
        ImageInfo image = image();
        assertEquals(image, roundTrip(image, new ImageInfo()));
        // A negative byte field checks that sign is kept.
        ActionRsp rsp = new ActionRsp((byte) 24, (byte) -1, "1.3.5", "desc", "now");
        assertEquals(rsp, roundTrip(rsp, new ActionRsp()));
        DeviceInfo device = new DeviceInfo();
        // Longs in a list, one beyond int range and one negative.
        device.macs = new ArrayList(Arrays.asList(0x0011223344L, -1L));
        assertEquals(device, roundTrip(device, new DeviceInfo()));
    }

    @Test
    public void absentFieldsAreNullButARequiredOneFailsTheRead() {
        // Only the name is set, so the read must leave the nested struct and the list null and
        // still equal the source.
        ImageInfo bare = new ImageInfo();
        bare.sImageName = "b.jpg";
        ImageInfo read = roundTrip(bare, new ImageInfo());
        assertNull(read.stLbs);
        assertNull(read.vThumbs);
        assertEquals(bare, read);

        // Tags 0 and 2 are written but nothing at tag 1, so UserInfo's required sImei is absent
        // and readFrom must throw IllegalStateException.
        JceOutputStream os = new JceOutputStream(0);
        os.write("vkey", 0);
        os.write(1, 2);
        try {
            new UserInfo().readFrom(new JceInputStream(JceUtil.getJceBufArray(os.getByteBuffer())));
            fail("sImei at tag 1 is required");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void uniPacketKeepsServantFunctionAndValues() {
        UniPacket request = new UniPacket();
        request.setServantName("qpublic");
        request.setFuncName("reportAct");
        request.put("req", report());
        UniPacket received = new UniPacket();
        received.decode(request.encode());
        assertEquals("qpublic", received.getServantName());
        assertEquals("reportAct", received.getFuncName());
        assertEquals(report(), received.get("req"));

        UniPacket reply = new UniPacket();
        // The empty key carries an int return code, read back by assigning the result to an int.
        reply.put("", -5);
        reply.put("rsp", image());
        UniPacket decoded = new UniPacket();
        decoded.decode(reply.encode());
        int ret = decoded.get("");
        assertEquals(-5, ret);
        assertEquals(image(), decoded.get("rsp", null));
    }
}
