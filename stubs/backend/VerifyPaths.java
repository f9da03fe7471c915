package backend;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Basic verification paths: the hub's five items (ID card, school, student record, contacts,
 * payment account) and the lists the school form picks from. Every item but the ID card waits for
 * the ID card, as the hub does.
 */
class VerifyPaths {
    private static final Pattern ID_NUMBER = Pattern.compile("\\d{15}|\\d{17}[0-9Xx]");
    private static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}|0\\d{2,3}-?\\d{7,8}");

    static void register(Backend backend) {
        final Store store = backend.store;

        backend.on("/apiUserBasicAuthInfo", request -> answer(store, store.userId(request)));

        backend.on("/apiGetIdCardInfo", request ->
                Store.row("idCardInfo", store.basicRecord(store.userId(request), "idCardInfo")));

        // Reading the card from the photo is beyond a stand-in: the photo is kept and the record held
        // is answered (none at first) for the user to fill in.
        backend.on("/uploadIdnumberImg", request -> {
            String userId = store.userId(request);
            byte[] photo = request.files.get("file");
            if (photo == null || photo.length == 0) {
                throw new Refusal("请上传身份证照片");
            }
            store.uploads.put("/img/idcard-" + userId + ".jpg", photo);
            store.basicStates(userId).replace("idNumberAuthState", 0, 2);
            return Store.row("idCardInfo", store.basicRecord(userId, "idCardInfo"));
        });

        backend.on("/apiUpdateIdCardInfo", request -> {
            String userId = store.userId(request);
            String idNumber = request.required("idNumber");
            String birthday = request.required("birthday");
            if (!ID_NUMBER.matcher(idNumber).matches()) {
                throw new Refusal("身份证号格式不正确");
            }
            if (idNumber.length() == 18 && !idNumber.substring(6, 14).equals(birthday.replaceAll("\\D", ""))) {
                throw new Refusal("出生日期与身份证号不符");
            }
            for (Map<String, Object> other : store.users.values()) {
                if (idNumber.equalsIgnoreCase(String.valueOf(other.get("idNumber"))) && !userId.equals(other.get("userId"))) {
                    throw new Refusal("该身份证号已被其他账户认证");
                }
            }
            Map<String, Object> card = Store.row("userId", userId, "name", request.required("name"),
                    "gender", request.required("gender"), "folk", request.required("folk"), "birthday", birthday,
                    "address", request.required("address"), "idNumber", idNumber);
            store.users.get(userId).put("realName", card.get("name"));
            store.users.get(userId).put("idNumber", idNumber);
            store.basicDone(userId, "idNumberAuthState", "idCardInfo", card);
            return answer(store, userId);
        });

        backend.on("/getApiPCDInfo", request -> Store.row("province", store.provinces));

        backend.on("/getAppSchool", request -> Store.row("subSchoolList", store.schools));

        backend.on("/apiGetSchoolInfo", request ->
                Store.row("apiSchool", store.basicRecord(store.userId(request), "apiSchool")));

        backend.on("/apiAddSchool", request -> {
            String userId = identified(store, request);
            Integer schoolId = request.integer("schoolId");
            Map<String, Object> school = null;
            for (Map<String, Object> s : store.schools) {
                if (s.get("schoolId").equals(schoolId)) {
                    school = s;
                }
            }
            if (school == null || !school.get("provinceId").equals(request.integer("provinceId"))
                    || !school.get("cityId").equals(request.integer("cityId"))) {
                throw new Refusal("学校与所在城市不符");
            }
            String dormPlace = request.required("dormPlace");
            if (dormPlace.length() > 50) {
                throw new Refusal("详细地址不能超过50个字");
            }
            String provinceName = null;
            String cityName = null;
            for (Map<String, Object> province : store.provinces) {
                if (province.get("provinceId").equals(String.valueOf(school.get("provinceId")))) {
                    provinceName = (String) province.get("provinceName");
                    for (Object city : (Iterable<?>) province.get("city")) {
                        if (((Map<?, ?>) city).get("cityId").equals(String.valueOf(school.get("cityId")))) {
                            cityName = (String) ((Map<?, ?>) city).get("cityName");
                        }
                    }
                }
            }
            store.basicDone(userId, "schoolAuthState", "apiSchool", Store.row("provinceId", school.get("provinceId"),
                    "cityId", school.get("cityId"), "schoolId", schoolId, "provinceName", provinceName,
                    "cityName", cityName, "schoolName", school.get("subSchoolName"), "dormPlace", dormPlace));
            return answer(store, userId);
        });

        backend.on("/apiGetXuexinInfo", request ->
                Store.row("apiXuexinAccount", store.basicRecord(store.userId(request), "apiXuexinAccount")));

        // The student-record site is out of reach: the account given is kept as it is.
        backend.on("/checkXuexinInfo", request -> {
            String userId = identified(store, request);
            store.basicDone(userId, "xueXinAuthState", "apiXuexinAccount",
                    Store.row("name", request.required("name"), "passWord", request.required("passWord")));
            return answer(store, userId);
        });

        backend.on("/apiGetBasicContact", request ->
                Store.row("apiUserContact", store.basicRecord(store.userId(request), "apiUserContact")));

        backend.on("/apiAddUserContact", request -> {
            String userId = identified(store, request);
            String parentPhone = request.required("parentPhone");
            String classmatePhone = request.required("classmatePhone");
            if (!PHONE.matcher(parentPhone).matches() || !PHONE.matcher(classmatePhone).matches()) {
                throw new Refusal("联系人手机号码格式不正确");
            }
            if (parentPhone.equals(classmatePhone)) {
                throw new Refusal("父母与同学的手机号码不能相同");
            }
            if (parentPhone.equals(store.users.get(userId).get("userName"))
                    || classmatePhone.equals(store.users.get(userId).get("userName"))) {
                throw new Refusal("联系人手机号码不能是本人的");
            }
            store.basicDone(userId, "contactAuthState", "apiUserContact", Store.row("userId", userId,
                    "parentName", request.required("parentName"), "parentPhone", parentPhone,
                    "classmateName", request.required("classmateName"), "classmatePhone", classmatePhone));
            return answer(store, userId);
        });

        // The account-opening parameters (IPSAccountInfo) for this user, under a new bill number.
        backend.on("/apiUserCreateNewIps", request -> {
            String userId = identified(store, request);
            Map<String, Object> card = store.basicRecord(userId, "idCardInfo");
            String today = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
            String bill = store.billNo("KH");
            store.ipsBills.put(userId, bill);
            return Store.row("apiCreateNewIps", Store.row("platform", "txd", "pMerCode", "808801",
                    "pMerBillNo", bill, "pIdentType", "1", "pIdentNo", card.get("idNumber"),
                    "pRealName", card.get("name"), "pMobileNo", store.users.get(userId).get("userName"),
                    "pSmDate", today, "pS2SUrl", store.base + "/apiAddUserCreateNewIps",
                    "pMemo1", userId, "pMemo2", "", "pMemo3", ""));
        });

        backend.on("/apiGetUserCreateNewIps", request ->
                Store.row("apiIpsUserInfo", store.ipsAccount(store.userId(request))));

        // The account the payment platform reports opened: it must answer the bill handed out for the
        // same person.
        backend.on("/apiAddUserCreateNewIps", request -> {
            String userId = identified(store, request);
            if (!request.required("pMerBillNo").equals(store.ipsBills.get(userId))) {
                throw new Refusal("开户订单不存在");
            }
            if (!request.required("pIdentNo").equals(store.basicRecord(userId, "idCardInfo").get("idNumber"))) {
                throw new Refusal("开户信息与实名信息不符");
            }
            store.ipsBills.remove(userId);
            store.basicDone(userId, "benkCardAuthState", "apiIpsUserInfo", Store.row(
                    "pRealName", request.required("pRealName"), "pIdentNo", request.required("pIdentNo"),
                    "pMobileNo", request.required("pMobileNo"), "pEmail", request.required("pEmail"),
                    "pIpsAcctNo", request.required("pIpsAcctNo"), "pIpsAcctDate", request.required("pIpsAcctDate"),
                    "pBankName", request.required("pBankName"), "pBkAccName", request.required("pBkAccName"),
                    "pBkAccNo", request.required("pBkAccNo")));
            return answer(store, userId);
        });
    }

    /** The user of a request whose ID card is done. */
    private static String identified(Store store, Request request) throws Refusal {
        String userId = store.userId(request);
        if (!Integer.valueOf(1).equals(store.basicStates(userId).get("idNumberAuthState"))) {
            throw new Refusal("请先完成身份认证");
        }
        return userId;
    }

    /** The user's five states, as ApiUserBasicAuthInfo. */
    private static Map<String, Object> answer(Store store, String userId) {
        Map<String, Object> info = Store.row("userId", userId);
        info.putAll(store.basicStates(userId));
        return Store.row("apiUserBasicAuthInfo", info);
    }
}
