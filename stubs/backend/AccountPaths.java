/*
 * Registers account request handlers on a Backend; each reads the request, reads or changes the
 * shared Store maps, and answers with a Store.row or throws Refusal with a message. Identify codes
 * are random six-digit strings kept per phone and removed once register or password reset uses
 * them. New users get the first free id counting up from 20001.
 */
package backend;

import java.time.LocalDate;
import java.util.Map;
import java.util.Random;

/**
 * Part of the backend stand-in. Account paths: SMS codes, register, log in and out, passwords, the push token, the user's own
 * record, the daily sign-in and the head photo.
 */
class AccountPaths {
    /** Points a daily sign-in adds. */
    static final int SIGN_IN_POINTS = 10;

    static void register(Backend backend) {
        final Store store = backend.store;
        final Random random = new Random();

        backend.on("/apiUserLogin", request -> {
            Map<String, Object> user = byPhone(store, request.required("userName"));
            if (user == null) {
                throw new Refusal("该用户不存在");
            }
            if (!store.passwords.get(user.get("userId")).equals(request.string("passWord"))) {
                throw new Refusal("密码错误");
            }
            return Store.row("apiUserInfo", user);
        });

        backend.on("/apiGetUserInfo", request ->
                Store.row("apiUserInfo", store.user(request.string("userId"))));

        // The code is kept per phone until used; no SMS is sent.
        backend.on("/getApiIdentifyCode", request -> {
            store.identifyCodes.put(request.required("userName"), String.format("%06d", random.nextInt(1000000)));
            return Store.row();
        });

        backend.on("/apiRegister", request -> {
            String phone = request.required("userName");
            String password = request.required("passWord");
            if (byPhone(store, phone) != null) {
                throw new Refusal("该手机号已注册");
            }
            checkCode(store, phone, request.required("identifyCode"));
            int id = 20001;
            while (store.users.containsKey(String.valueOf(id))) {
                id++;
            }
            String userId = String.valueOf(id);
            store.addUser(userId, phone, password, null, null, 0, 0.0);
            store.identifyCodes.remove(phone);
            keep(store.deviceTokens, userId, request.string("deviceToken"));
            keep(store.referees, userId, request.string("recommend"));
            return Store.row();
        });

        backend.on("/apiFindPassWord", request -> {
            String phone = request.required("userName");
            Map<String, Object> user = byPhone(store, phone);
            if (user == null) {
                throw new Refusal("该用户不存在");
            }
            checkCode(store, phone, request.required("identifyCode"));
            if (!request.required("idNumber").equalsIgnoreCase(String.valueOf(user.get("idNumber")))) {
                throw new Refusal("身份证号与账户不符");
            }
            store.passwords.put((String) user.get("userId"), request.required("passWord"));
            store.identifyCodes.remove(phone);
            return Store.row();
        });

        backend.on("/updatePassWord", request -> {
            String userId = store.userId(request);
            if (!store.passwords.get(userId).equals(request.string("passWord"))) {
                throw new Refusal("原密码错误");
            }
            store.passwords.put(userId, request.required("newPassWord"));
            return Store.row();
        });

        backend.on("/updateDeviceToken", request -> {
            store.deviceTokens.put(store.userId(request), request.required("deviceToken"));
            return Store.row();
        });

        // A logged-out device gets no more pushes.
        backend.on("/apiUserLogout", request -> {
            store.deviceTokens.remove(store.userId(request));
            return Store.row();
        });

        backend.on("/apiUserSignIn", request -> {
            Map<String, Object> user = store.user(request.string("userId"));
            if (LocalDate.now().equals(store.signInDays.get(user.get("userId")))) {
                throw new Refusal("今天已经签到过了，明天再来吧");
            }
            store.signInDays.put((String) user.get("userId"), LocalDate.now());
            user.put("totalAccumulatePoints", (Integer) user.get("totalAccumulatePoints") + SIGN_IN_POINTS);
            return Store.row("apiUserInfo", user);
        });

        // The picture is kept and served from /img/ as the user's new head photo.
        backend.on("/apiUpdateUserHeadImg", request -> {
            Map<String, Object> user = store.user(request.string("userId"));
            byte[] picture = request.files.get("file");
            if (picture == null || picture.length == 0) {
                throw new Refusal("请选择头像图片");
            }
            String path = "/img/upload-" + user.get("userId") + "-" + (store.uploads.size() + 1) + ".png";
            store.uploads.put(path, picture);
            user.put("headPhoto", store.base + path);
            return Store.row("apiUserInfo", user);
        });
    }

    private static Map<String, Object> byPhone(Store store, String phone) {
        for (Map<String, Object> user : store.users.values()) {
            if (phone.equals(user.get("userName"))) {
                return user;
            }
        }
        return null;
    }

    /** A code must have been asked for this phone and match; the caller uses it up on success. */
    private static void checkCode(Store store, String phone, String code) throws Refusal {
        if (!code.equals(store.identifyCodes.get(phone))) {
            throw new Refusal("验证码错误");
        }
    }

    private static void keep(Map<String, String> map, String userId, String value) {
        if (value != null && !value.isEmpty()) {
            map.put(userId, value);
        }
    }
}
