/*
 * The cloud functions of the stand-in server (StandInServer), which stands in for the cloud album's
 * servers that cannot be had. Sign-in is not rebuilt; its rule here:
 * - the file "accounts" in the server's folder holds one "account password" pair a line;
 * - login: an unknown account answers 54, a wrong password 16, the right one 0 and a new vkey.
 *   After three wrong passwords in a row an account's logins answer 1 with a verify picture (a PNG
 *   of four digits) and a session key; verifyPic with those digits then answers as that login's
 *   password does (0 and a vkey, or 16), wrong digits bring a new picture (1), refreshPic draws
 *   new digits (0). An unknown session answers 32.
 * - the picture functions need a vkey that a login gave (else -92). An account's pictures lie in
 *   cloud/<account>/ of the folder: <md5> holds the bytes, <md5>.info the picture's ImageInfo
 *   without them.
 */
package standin;

import LorlaRa.GetListReq;
import LorlaRa.GetThumb;
import LorlaRa.ImageInfo;
import LorlaRa.LBS;
import LorlaRa.UserInfo;
import LorlaRa.UserSize;
import Qrom.LoginReq;
import Qrom.LoginRsp;
import Qrom.RefreshReq;
import Qrom.VerifyReq;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Answers the VkeyLogin calls (login, verifyPic, refreshPic: a LoginReq, VerifyReq or RefreshReq
 * under "req", a LoginRsp under "rsp") and the CameraImage calls (a UserInfo under "userinfo", the
 * argument under "req"): addImage (an ImageInfo with the bytes; -5 when they are held already),
 * getImage (the held ImageInfo with its bytes), getImageList (GetListReq: newest picture time
 * first, from lTime on, page iPicId of iSize, pictures of folder sTag when given), getSize
 * (UserSize: bytes held, that plus the folder's free space, count, last upload time), getThumb
 * (for each ImageInfo asked by md5 a JPEG scaled to fit 200 px, or iWidth for option
 * GETTHUMB_PREVIEW; one not held comes back with iImgRet -1), deleteImage and getLocation (the
 * pictures whose LBS lies within 0.001 degrees of the one sent). The code goes under "".
 */
public class CloudFunctions {

    private static final int THUMB_SIZE = 200;
    private static final int[][] SEGMENTS = {
        {0, 0, 14, 3}, {12, 0, 3, 16}, {12, 16, 3, 16}, {0, 29, 14, 3}, {0, 16, 3, 16}, {0, 0, 3, 16},
        {0, 14, 14, 3}};
    private static final int[] DIGITS = {0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f};

    /** The digits of each account's verify picture now shown. */
    public final Map<String, String> verifyCodes = new ConcurrentHashMap<>();

    private final File folder;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> vkeys = new ConcurrentHashMap<>();
    private final Map<String, Integer> wrongPasswords = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, Boolean> sessionPasswords = new ConcurrentHashMap<>();

    CloudFunctions(File folder) {
        this.folder = folder;
        System.setProperty("java.awt.headless", "true");
    }

    /** Does the work of the request's function into reply; false when it is none of these. */
    boolean answer(UniPacket request, UniPacket reply) throws IOException {
        switch (request.getFuncName()) {
            case "login": {
                LoginReq req = request.get("req");
                return login(req.sQuin, req.sPsw, reply);
            }
            case "verifyPic": {
                VerifyReq req = request.get("req");
                String account = sessions.get(req.sSessionKey);
                if (account == null || !account.equals(req.sQuin)) {
                    return code(reply, 32, new LoginRsp());
                }
                if (!req.sVerifyCode.equals(verifyCodes.get(account))) {
                    return challenge(account, req.sSessionKey, 1, reply);
                }
                sessions.remove(req.sSessionKey);
                verifyCodes.remove(account);
                if (!sessionPasswords.remove(req.sSessionKey)) {
                    return code(reply, 16, new LoginRsp());
                }
                return loggedIn(account, reply);
            }
            case "refreshPic": {
                RefreshReq req = request.get("req");
                String account = sessions.get(req.sSessionKey);
                if (account == null || !account.equals(req.sQuin)) {
                    return code(reply, 32, new LoginRsp());
                }
                return challenge(account, req.sSessionKey, 0, reply);
            }
        }
        UserInfo user = request.get("userinfo");
        if (user == null) {
            return false;
        }
        String account = vkeys.get(user.vKey);
        if (account == null) {
            return code(reply, -92, null);
        }
        File pictures = new File(folder, "cloud/" + account);
        pictures.mkdirs();
        switch (request.getFuncName()) {
            case "addImage":
                return addImage(pictures, request.<ImageInfo>get("req"), reply);
            case "getImage": {
                ImageInfo info = read(pictures, request.<ImageInfo>get("req").sImgMd5);
                if (info == null) {
                    return code(reply, -1, null);
                }
                info.vImageContent = Files.readAllBytes(new File(pictures, info.sImgMd5).toPath());
                return code(reply, 0, info);
            }
            case "getImageList":
                return code(reply, 0, list(pictures, request.<GetListReq>get("req")));
            case "getSize": {
                UserSize size = new UserSize(0, pictures.getUsableSpace(), 0, 0);
                for (ImageInfo info : all(pictures)) {
                    size.dUsing += info.iImgSize;
                    size.iAmount++;
                    size.updateTime = Math.max(size.updateTime, info.lupdateTime);
                }
                size.dTotal += size.dUsing;
                return code(reply, 0, size);
            }
            case "getThumb": {
                ArrayList<ImageInfo> thumbs = new ArrayList<>();
                for (Object asked : request.<List<?>>get("req")) {
                    thumbs.add(thumb(pictures, (ImageInfo) asked, user.iOption == GetThumb._GETTHUMB_PREVIEW));
                }
                return code(reply, 0, thumbs);
            }
            case "deleteImage":
                for (Object asked : request.<List<?>>get("req")) {
                    String md5 = new File(((ImageInfo) asked).sImgMd5).getName();
                    new File(pictures, md5).delete();
                    new File(pictures, md5 + ".info").delete();
                }
                return code(reply, 0, null);
            case "getLocation": {
                LBS at = request.get("req");
                ArrayList<ImageInfo> there = new ArrayList<>();
                for (ImageInfo info : all(pictures)) {
                    if (info.stLbs != null && Math.abs(info.stLbs.dLat - at.dLat) < 0.001
                            && Math.abs(info.stLbs.dLon - at.dLon) < 0.001) {
                        there.add(info);
                    }
                }
                return code(reply, 0, there);
            }
        }
        return false;
    }

    private static boolean code(UniPacket reply, int code, Object rsp) {
        reply.put("", code);
        if (rsp != null) {
            reply.put("rsp", rsp);
        }
        return true;
    }

    private boolean login(String account, String password, UniPacket reply) throws IOException {
        String held = accounts().get(account);
        if (held == null) {
            return code(reply, 54, new LoginRsp());
        }
        if (wrongPasswords.getOrDefault(account, 0) >= 3) {
            String session = token();
            sessions.put(session, account);
            sessionPasswords.put(session, held.equals(password));
            return challenge(account, session, 1, reply);
        }
        if (!held.equals(password)) {
            wrongPasswords.merge(account, 1, Integer::sum);
            return code(reply, 16, new LoginRsp());
        }
        return loggedIn(account, reply);
    }

    private boolean loggedIn(String account, UniPacket reply) {
        wrongPasswords.remove(account);
        String vkey = token();
        vkeys.put(vkey, account);
        return code(reply, 0, new LoginRsp("", null, "", vkey));
    }

    /** New digits for the session's picture, answered with code. */
    private boolean challenge(String account, String session, int code, UniPacket reply)
            throws IOException {
        String digits = String.format("%04d", random.nextInt(10000));
        verifyCodes.put(account, digits);
        BufferedImage picture = new BufferedImage(8 + 24 * digits.length(), 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = picture.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, picture.getWidth(), picture.getHeight());
        g.setColor(Color.BLACK);
        for (int i = 0; i < digits.length(); i++) {
            int segments = DIGITS[digits.charAt(i) - '0'];
            for (int s = 0; s < 7; s++) {
                if ((segments >> s & 1) != 0) {
                    int[] r = SEGMENTS[s];
                    g.fillRect(8 + 24 * i + r[0], 4 + r[1], r[2], r[3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        return code(reply, code, new LoginRsp("", png.toByteArray(), session, null));
    }

    /** The accounts file's pairs. */
    private Map<String, String> accounts() throws IOException {
        Map<String, String> accounts = new HashMap<>();
        File file = new File(folder, "accounts");
        if (file.isFile()) {
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                String[] pair = line.trim().split("\\s+");
                if (pair.length == 2) {
                    accounts.put(pair[0], pair[1]);
                }
            }
        }
        return accounts;
    }

    private String token() {
        return new BigInteger(128, random).toString(16);
    }

    private boolean addImage(File pictures, ImageInfo info, UniPacket reply) throws IOException {
        byte[] content = info.vImageContent == null ? new byte[0] : info.vImageContent;
        String md5;
        try {
            md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(content)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        File data = new File(pictures, md5);
        if (data.exists()) {
            return code(reply, -5, null);
        }
        Files.write(data.toPath(), content);
        info.vImageContent = null;
        info.sImgMd5 = md5;
        info.iImgSize = content.length;
        info.lupdateTime = System.currentTimeMillis();
        JceOutputStream out = new JceOutputStream(0);
        out.write(info, 0);
        Files.write(new File(pictures, md5 + ".info").toPath(), JceUtil.getJceBufArray(out.getByteBuffer()));
        return code(reply, 0, null);
    }

    private static ImageInfo read(File pictures, String md5) throws IOException {
        File file = new File(pictures, new File(md5 + ".info").getName());
        if (!file.isFile()) {
            return null;
        }
        return new JceInputStream(Files.readAllBytes(file.toPath())).read(new ImageInfo(), 0, true);
    }

    private static List<ImageInfo> all(File pictures) throws IOException {
        List<ImageInfo> all = new ArrayList<>();
        for (String name : pictures.list()) {
            if (name.endsWith(".info")) {
                all.add(read(pictures, name.substring(0, name.length() - 5)));
            }
        }
        return all;
    }

    private static ArrayList<ImageInfo> list(File pictures, GetListReq req) throws IOException {
        List<ImageInfo> all = all(pictures);
        all.removeIf(info -> info.lPicTime < req.lTime
                || !req.sTag.isEmpty() && !req.sTag.equals(info.sFolderPath));
        all.sort(Comparator.comparingLong((ImageInfo info) -> -info.lPicTime)
                .thenComparing(info -> info.sImgMd5));
        int first = Math.min(all.size(), req.iPicId * req.iSize);
        return new ArrayList<>(all.subList(first, Math.min(all.size(), first + req.iSize)));
    }

    /** The picture asked for, scaled to fit a thumbnail or the preview's width. */
    private static ImageInfo thumb(File pictures, ImageInfo asked, boolean preview) throws IOException {
        ImageInfo info = read(pictures, asked.sImgMd5);
        BufferedImage image = info == null ? null
                : ImageIO.read(new ByteArrayInputStream(Files.readAllBytes(new File(pictures, info.sImgMd5).toPath())));
        if (image == null) {
            asked.iImgRet = -1;
            return asked;
        }
        int box = preview && asked.iWidth > 0 ? asked.iWidth : THUMB_SIZE;
        double scale = Math.min(1.0, (double) box / Math.max(image.getWidth(), image.getHeight()));
        int width = Math.max(1, (int) Math.round(image.getWidth() * scale));
        int height = Math.max(1, (int) Math.round(image.getHeight() * scale));
        BufferedImage scaled = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = scaled.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, width, height, null);
        g.dispose();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(scaled, "jpg", jpeg);
        info.vImageContent = jpeg.toByteArray();
        info.iWidth = width;
        return info;
    }
}
