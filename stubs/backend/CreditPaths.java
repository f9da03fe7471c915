package backend;

import java.util.Map;
import java.util.regex.Pattern;

/**
 * Part of the backend stand-in. Credit paths (the six extra items of the credits page): each item's record is kept, the item
 * marked done and the user's quota raised (Store.creditDone); every add answers the six states.
 */
class CreditPaths {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    static void register(Backend backend) {
        final Store store = backend.store;

        backend.on("/apiUserMoreBasicAuthInfo", request -> states(store, request.string("userId")));

        backend.on("/apiGetUserImageInfo", request -> record(store, request, "apiUserImage"));

        backend.on("/apiUploadUserImage", request -> {
            String userId = request.required("userId");
            byte[] picture = request.files.get("file");
            if (picture == null || picture.length == 0) {
                throw new Refusal("请选择照片");
            }
            String path = "/img/face-" + userId + ".jpg";
            store.creditDone(userId, "faceAuthState", "apiUserImage", Store.row("photo", store.base + path));
            store.uploads.put(path, picture);
            return states(store, userId);
        });

        backend.on("/apiGetMoreContactInfo", request -> record(store, request, "apiMoreContact"));

        backend.on("/apiAddMoreContact", request -> {
            String userId = request.required("userId");
            Map<String, Object> contact = Store.row("parentName1", request.string("parentName1"),
                    "parentPhone1", request.string("parentPhone1"),
                    "parentName2", request.required("parentName2"), "parentPhone2", mobile(request, "parentPhone2"),
                    "teacherName", request.required("teacherName"), "teacherPhone", mobile(request, "teacherPhone"));
            store.creditDone(userId, "moreContactAuthState", "apiMoreContact", contact);
            return states(store, userId);
        });

        backend.on("/apiGetPhoneInfo", request -> record(store, request, "apiPhone"));

        backend.on("/apiAddPhoneAuth", request -> {
            String userId = request.required("userId");
            String phone = request.required("phone");
            if (!phone.equals(store.user(userId).get("userName"))) {
                throw new Refusal("请使用注册手机号认证");
            }
            String serviceCode = request.required("serviceCode");
            if (!serviceCode.matches("\\d{6}")) {
                throw new Refusal("服务密码为6位数字");
            }
            store.creditDone(userId, "phoneAuthState", "apiPhone",
                    Store.row("phone", phone, "serviceCode", serviceCode));
            return states(store, userId);
        });

        backend.on("/apiAddUserSociality", request -> {
            String userId = request.required("userId");
            String openId = request.required("openId");
            for (Map.Entry<String, Map<String, Map<String, Object>>> other : store.creditRecords.entrySet()) {
                Map<String, Object> link = other.getValue().get("sociality");
                if (!other.getKey().equals(userId) && link != null && openId.equals(link.get("openId"))) {
                    throw new Refusal("该QQ已绑定其他账号");
                }
            }
            store.creditDone(userId, "commerceAuthState", "sociality", Store.row("openId", openId,
                    "token", request.required("token"), "nickName", request.string("nickName")));
            return states(store, userId);
        });

        backend.on("/apiGetCompanyType", request -> Store.row("apiCompanyTypelist", store.companyTypes));

        backend.on("/apiGetFunduses", request -> Store.row("apiFunduserList", store.funduses));

        backend.on("/apiGetUserContactInfo", request -> record(store, request, "apiUserContactInfo"));

        backend.on("/apiAddUserContactInfo", request -> {
            String userId = request.required("userId");
            Map<String, Object> jobs = Store.row("fatherCompanyType", companyType(store, request, "fatherCompanyType"),
                    "fatherCompanyName", request.required("fatherCompanyName"),
                    "motherCompanyType", companyType(store, request, "motherCompanyType"),
                    "motherCompanyName", request.required("motherCompanyName"));
            store.creditDone(userId, "parentCompanyAuthState", "apiUserContactInfo", jobs);
            return states(store, userId);
        });

        backend.on("/apiGetFundusesInfo", request -> record(store, request, "apiFunduses"));

        backend.on("/apiAddFunduses", request -> {
            String userId = request.required("userId");
            Integer id = request.integer("fundusesId");
            for (Map<String, Object> use : store.funduses) {
                if (use.get("id").equals(id == null ? null : id.longValue())
                        && use.get("useName").equals(request.string("fundusesName"))) {
                    store.creditDone(userId, "fundUsesAuthState", "apiFunduses", use);
                    return states(store, userId);
                }
            }
            throw new Refusal("资金用途不存在");
        });
    }

    /** The six states and the available quota (quota less what is in use), as ApiUserMoreBasicAuthInfo. */
    private static Map<String, Object> states(Store store, String userId) throws Refusal {
        Map<String, Object> user = store.user(userId);
        Map<String, Object> info = Store.row("userId", userId, "quota", Store.unusedQuota(user));
        info.putAll(store.creditStates(userId));
        return Store.row("apiUserMoreBasicAuthInfo", info);
    }

    /** An item's kept record under its answer key, or a refusal when the item was never done. */
    private static Map<String, Object> record(Store store, Request request, String key) throws Refusal {
        String userId = store.userId(request);
        Map<String, Map<String, Object>> records = store.creditRecords.get(userId);
        if (records == null || !records.containsKey(key)) {
            throw new Refusal("尚未提交该项认证");
        }
        return Store.row(key, records.get(key));
    }

    private static String mobile(Request request, String key) throws Refusal {
        String phone = request.required(key);
        if (!MOBILE.matcher(phone).matches()) {
            throw new Refusal("手机号格式不正确");
        }
        return phone;
    }

    private static String companyType(Store store, Request request, String key) throws Refusal {
        String type = request.required(key);
        for (Map<String, Object> known : store.companyTypes) {
            if (known.get("companyType").equals(type)) {
                return type;
            }
        }
        throw new Refusal("单位性质不正确");
    }
}
