package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The backend stand-in's whole state, in memory, starting from the seed below. Records are
 * ordered maps keyed by the JSON names the app reads, so a path can answer them as they are.
 */
public class Store {
    /** The server's own address: stand-in images and pages are served from it. */
    final String base;

    /** Users by userId, fields as ApiUserInfo. */
    public final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    /** Passwords by userId, kept apart so user records can be answered whole. */
    public final Map<String, String> passwords = new HashMap<>();
    /** Loan products by id, fields as LoanProductDetailInfo: the mini-loan list (productType 0)... */
    public final Map<Long, Map<String, Object>> miniLoanProducts = new LinkedHashMap<>();
    /** ...and the activity list (productType 1). Ids are unique across both. */
    public final Map<Long, Map<String, Object>> activityProducts = new LinkedHashMap<>();
    /** Home banners, fields as AppShowScroll. */
    public final List<Map<String, Object>> banners = new ArrayList<>();
    /** Stand-in web pages by name, served as /page/<name>. */
    public final Map<String, String> pages = new LinkedHashMap<>();
    /** Account state: SMS codes by phone (sent nowhere; read them here), push tokens, referees and
     * the day of the last sign-in by userId, uploaded pictures by their /img/ path. */
    public final Map<String, String> identifyCodes = new HashMap<>();
    public final Map<String, String> deviceTokens = new HashMap<>();
    public final Map<String, String> referees = new HashMap<>();
    public final Map<String, LocalDate> signInDays = new HashMap<>();
    public final Map<String, byte[]> uploads = new HashMap<>();
    /** Rewards and messages by userId, oldest first: red envelopes as UserRedEnvelope, coupons as
     * UserClipCoupon, messages as UserMessage. New users get the welcome ones (welcome). */
    public final Map<String, List<Map<String, Object>>> envelopes = new HashMap<>();
    public final Map<String, List<Map<String, Object>>> coupons = new HashMap<>();
    public final Map<String, List<Map<String, Object>>> messages = new HashMap<>();
    /** Feedback as sent: title, content, createTime. */
    public final List<Map<String, Object>> feedback = new ArrayList<>();
    private int lastRewardId;

    /** Credit items by userId: the six states as ApiUserMoreBasicAuthInfo names (0 not done, 1 done),
     * each item's record by its answer key (apiUserImage, apiMoreContact, apiPhone, apiUserContactInfo,
     * apiFunduses, sociality); face pictures go to uploads as /img/face-<userId>.jpg. */
    public final Map<String, Map<String, Object>> creditStates = new HashMap<>();
    public final Map<String, Map<String, Map<String, Object>>> creditRecords = new HashMap<>();
    /** The pickers' lists: company types as ApiCompanyType, uses of funds as ApiFunduses. */
    public final List<Map<String, Object>> companyTypes = List.of(row("id", 1L, "companyType", "机关事业单位"),
            row("id", 2L, "companyType", "国有企业"), row("id", 3L, "companyType", "民营企业"),
            row("id", 4L, "companyType", "个体经营"), row("id", 5L, "companyType", "务农"), row("id", 6L, "companyType", "其他"));
    public final List<Map<String, Object>> funduses = List.of(row("id", 1L, "useName", "学费"),
            row("id", 2L, "useName", "生活费"), row("id", 3L, "useName", "购买学习用品"),
            row("id", 4L, "useName", "培训考证"), row("id", 5L, "useName", "旅游"));
    /** Each credit item done raises the user's quota by this much, once per item: the stand-in's own rule. */
    private static final double CREDIT_RAISE = 500.0;

    public Map<String, Object> creditStates(String userId) throws Refusal {
        user(userId);
        return creditStates.computeIfAbsent(userId, id -> row("faceAuthState", 0, "moreContactAuthState", 0,
                "phoneAuthState", 0, "commerceAuthState", 0, "parentCompanyAuthState", 0, "fundUsesAuthState", 0));
    }

    /** Keeps an item's record, marks the item done and raises the quota; an item done is refused. */
    public void creditDone(String userId, String state, String key, Map<String, Object> record) throws Refusal {
        Map<String, Object> user = user(userId);
        if (Integer.valueOf(1).equals(creditStates(userId).put(state, 1))) {
            throw new Refusal("该项已认证，无需重复提交");
        }
        user.put("quota", ((Number) user.get("quota")).doubleValue() + CREDIT_RAISE);
        creditRecords.computeIfAbsent(userId, id -> new HashMap<>()).put(key, record);
    }

    /** Basic verification by userId: the five states as ApiUserBasicAuthInfo names (0 not done, 1 done,
     * 2 in progress: a card photo waiting for its details) and each item's record by its answer key
     * (idCardInfo, apiSchool, apiXuexinAccount, apiUserContact, apiIpsUserInfo); card photos go to uploads
     * as /img/idcard-<userId>.jpg. The payment (IPS) account is ipsAccount(userId). */
    public final Map<String, Map<String, Object>> basicStates = new HashMap<>();
    public final Map<String, Map<String, Map<String, Object>>> basicRecords = new HashMap<>();
    /** The account-opening bill last handed out by /apiUserCreateNewIps, by userId. */
    public final Map<String, String> ipsBills = new HashMap<>();
    /** The school form's lists: provinces with their cities and districts as Province, schools as SchoolInfo. */
    public final List<Map<String, Object>> provinces = List.of(
            province("11", "北京市", city("1101", "北京市", "100000", "110105", "朝阳区", "110108", "海淀区")),
            province("42", "湖北省", city("4201", "武汉市", "430000", "420106", "武昌区", "420111", "洪山区"),
                    city("4205", "宜昌市", "443000", "420502", "西陵区")),
            province("44", "广东省", city("4401", "广州市", "510000", "440105", "海珠区", "440106", "天河区"),
                    city("4403", "深圳市", "518000", "440305", "南山区")));
    public final List<Map<String, Object>> schools = List.of(school(11, 1101, 110108, 1, "北京大学"),
            school(11, 1101, 110108, 2, "清华大学"), school(42, 4201, 420106, 3, "武汉大学"),
            school(42, 4201, 420111, 4, "华中科技大学"), school(42, 4201, 420111, 5, "华中师范大学"),
            school(42, 4205, 420502, 6, "三峡大学"), school(42, 4205, 420502, 7, "湖北三峡职业技术学院"),
            school(44, 4401, 440105, 8, "中山大学"), school(44, 4401, 440106, 9, "华南理工大学"),
            school(44, 4403, 440305, 10, "深圳大学"));

    public Map<String, Object> basicStates(String userId) {
        return basicStates.computeIfAbsent(userId, id -> row("idNumberAuthState", 0, "schoolAuthState", 0,
                "xueXinAuthState", 0, "contactAuthState", 0, "benkCardAuthState", 0));
    }

    /** A basic item's record, or null while there is none. */
    public Map<String, Object> basicRecord(String userId, String key) {
        Map<String, Map<String, Object>> records = basicRecords.get(userId);
        return records == null ? null : records.get(key);
    }

    /** The user's payment account (pRealName, pIdentNo, pMobileNo, pEmail, pIpsAcctNo, pIpsAcctDate,
     * pBankName, pBkAccName, pBkAccNo), or null while none is bound. */
    public Map<String, Object> ipsAccount(String userId) {
        return basicRecord(userId, "apiIpsUserInfo");
    }

    /** Keeps an item's record and marks it done; once all five are, the user is verified (verifyState 1). */
    public void basicDone(String userId, String state, String key, Map<String, Object> record) {
        Map<String, Object> states = basicStates(userId);
        states.put(state, 1);
        basicRecords.computeIfAbsent(userId, id -> new HashMap<>()).put(key, record);
        if (!states.containsValue(0) && !states.containsValue(2)) {
            users.get(userId).put("verifyState", 1);
        }
    }

    /** The seed's verified user has all five items done. */
    private void seedBasics() {
        basicDone("20001", "idNumberAuthState", "idCardInfo", row("userId", "20001", "name", "张明", "gender", "男",
                "folk", "汉", "birthday", "1998年03月15日", "address", "北京市朝阳区建国路88号", "idNumber", "110105199803150015"));
        basicDone("20001", "schoolAuthState", "apiSchool", row("provinceId", 11, "cityId", 1101, "schoolId", 1,
                "provinceName", "北京市", "cityName", "北京市", "schoolName", "北京大学", "dormPlace", "燕园32楼215室"));
        basicDone("20001", "xueXinAuthState", "apiXuexinAccount", row("name", "zhangming98", "passWord", "xuexin98"));
        basicDone("20001", "contactAuthState", "apiUserContact", row("userId", "20001", "parentName", "张建国",
                "parentPhone", "13900000001", "classmateName", "李华", "classmatePhone", "13700000001"));
        basicDone("20001", "benkCardAuthState", "apiIpsUserInfo", row("pRealName", "张明", "pIdentNo", "110105199803150015",
                "pMobileNo", "13800000001", "pEmail", "zhangming@example.com", "pIpsAcctNo", "600000200010",
                "pIpsAcctDate", "20240901", "pBankName", "模拟银行", "pBkAccName", "张明", "pBkAccNo", "6222020000200010"));
    }

    @SafeVarargs
    private static Map<String, Object> province(String id, String name, Map<String, Object>... cities) {
        for (Map<String, Object> city : cities) {
            city.put("provinceId", id);
        }
        return row("provinceId", id, "provinceName", name, "areaId", id, "isEffective", 1, "city", List.of(cities));
    }

    /** A city with its districts given as id, name, id, name... */
    private static Map<String, Object> city(String id, String name, String zipCode, String... districts) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < districts.length; i += 2) {
            list.add(row("districtId", districts[i], "districtName", districts[i + 1], "cityId", id, "isEffective", 1));
        }
        return row("cityId", id, "cityName", name, "zipCode", zipCode, "isEffective", 1, "district", list);
    }

    private static Map<String, Object> school(int provinceId, int cityId, int districtId, int schoolId, String name) {
        return row("provinceId", provinceId, "cityId", cityId, "districtId", districtId, "schoolId", schoolId,
                "subSchoolId", schoolId, "subSchoolName", name);
    }

    Store(String base) {
        this.base = base;

        addUser("20001", "13800000001", "abc123", "张明", "110105199803150015", 1, 5000.0);
        addUser("20002", "13800000002", "abc123", null, null, 0, 0.0);
        seedBasics();

        // repayType: 0 by day, 1 by month, 2 by quarter, 3 any of the three
        miniLoanProducts.put(1L, product(1, "小额急用", "按日计息，随借随还", 0, 500, 3000, 100,
                rule(7, 30, 1, 0.0005), null, null));
        miniLoanProducts.put(2L, product(2, "学期周转", "按月分期，轻松还款", 1, 1000, 10000, 500,
                null, rule(1, 12, 1, 0.008), null));
        miniLoanProducts.put(3L, product(3, "灵活分期", "按日、按月、按季任选", 3, 500, 8000, 100,
                rule(7, 28, 7, 0.0006), rule(1, 12, 1, 0.009), rule(1, 4, 1, 0.025)));
        activityProducts.put(4L, product(4, "开学季特惠", "开学季限时低息，按季还款", 2, 2000, 12000, 1000,
                null, null, rule(1, 4, 1, 0.02)));
        activityProducts.put(5L, product(5, "毕业旅行贷", "毕业旅行专享，3 至 12 期", 1, 1000, 6000, 500,
                null, rule(3, 12, 3, 0.007), null));

        banners.add(row("id", 1L, "pictureUrl", image("banner-1"), "productId", 4L, "productType", 1));
        banners.add(row("id", 2L, "pictureUrl", image("banner-2"), "productId", 1L, "productType", 0));
        banners.add(row("id", 3L, "pictureUrl", image("banner-3"), "appshowUrl", base + "/page/guide"));

        pages.put("guide", "<html><body><h1>借款指南</h1><p>完成实名认证后即可申请借款，按期还款可提升额度。</p></body></html>");
    }

    /**
     * The current release. Its number and whether it is forced are settings, read at each ask:
     * txd.backend.version (default "1.0", the app's own) and txd.backend.isUpdate (0 optional, 1 forced).
     */
    public Map<String, Object> currentVersion() {
        String vNum = System.getProperty("txd.backend.version", "1.0");
        return row("vNum", vNum, "vUrl", base + "/apk/txd-" + vNum + ".apk",
                "remark", "同学贷 " + vNum + " 版已发布，更新后体验更顺畅。",
                "isUpdate", Integer.valueOf(System.getProperty("txd.backend.isUpdate", "0")));
    }

    public Map<String, Object> user(String userId) throws Refusal {
        Map<String, Object> user = userId == null ? null : users.get(userId);
        if (user == null) {
            throw new Refusal("用户不存在");
        }
        return user;
    }

    /** The userId a request names, once it is known to be a user's. */
    public String userId(Request request) throws Refusal {
        String userId = request.string("userId");
        user(userId);
        return userId;
    }

    /** The quota a user has not yet used. */
    public static double unusedQuota(Map<String, Object> user) {
        return ((Number) user.get("quota")).doubleValue() - ((Number) user.get("useQuota")).doubleValue();
    }

    /**
     * Orders by orderId, oldest first, fields as OrderItemInfo (made by /addOrder, LoanPaths). orderState
     * as OrderAdapter shows it: 0 not yet confirmed (待审核; the only state /cancelOrder takes), 1 confirmed,
     * 2 awaiting payout, 3 confirm failed, 4 paid out and being repaid (its row's go-repay button opens the
     * repayment tab, whose /waitRepayDetail should answer the user's order in 4, 5 or 6), 5 reminded to
     * repay, 6 overdue, 7 repaid, 8 cancelled, 9 abandoned. Nothing in the app moves an order past 0: the
     * lender's side does. updateTime is the payout (then the repaid) time, null until then. isClipCoupon 1:
     * coupons may pay the interest, up to maxClipCoupon (the order's interest), usedClipCoupon so far.
     */
    public final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    /** Each order's repayment plan by orderId, period by period, fields as RepayItemInfo: lastRepayTime the
     * due day, repayTime null until repaid; repayState as RepayListAdapter shows it: 0 due, 1 repaid,
     * 2 late, 3 paying, 4 failed, 5 abandoned. */
    public final Map<String, List<Map<String, Object>>> repayPlans = new HashMap<>();
    /** The contract each order was signed with, by orderId. */
    public final Map<String, String> pacts = new HashMap<>();

    /** Repayment bills handed out by /repayPeriod and /batchRepay (RepayPaths) and not yet reported paid, by
     * pMerBillNo: userId, orderId, amount, items (repayId, clipCouponId, couponMoney: the part of the coupon used). */
    public final Map<String, Map<String, Object>> repayBills = new HashMap<>();

    /** One of the user's own orders, or a refusal. */
    public Map<String, Object> order(String userId, String orderId) throws Refusal {
        Map<String, Object> order = orderId == null ? null : orders.get(orderId);
        if (order == null || !order.get("userId").equals(userId)) {
            throw new Refusal("订单不存在");
        }
        return order;
    }

    public List<Map<String, Object>> envelopesOf(String userId) throws Refusal {
        user(userId);
        return envelopes.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    public List<Map<String, Object>> couponsOf(String userId) throws Refusal {
        user(userId);
        return coupons.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    public List<Map<String, Object>> messagesOf(String userId) throws Refusal {
        user(userId);
        return messages.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    /** Gives a user an unused red envelope (state 0). */
    public void addEnvelope(String userId, String title, String source, double faceAmount) {
        envelopes.computeIfAbsent(userId, k -> new ArrayList<>()).add(row("id", ++lastRewardId, "userId", userId,
                "title", title, "source", source, "faceAmount", faceAmount, "state", 0));
    }

    /** Gives a user a usable coupon (isUsed 1), valid for the given days. */
    public void addCoupon(String userId, String name, double denomination, int days, String remark) {
        int id = ++lastRewardId;
        coupons.computeIfAbsent(userId, k -> new ArrayList<>()).add(row("id", id, "clipCouponId", id,
                "clipCouponName", name, "denomination", denomination,
                "endTime", LocalDate.now().plusDays(days).toString(), "isUsed", 1, "isValidity", 1,
                "sourceType", 0, "sourceId", "register", "remark", remark, "usedType", 0));
    }

    /** Sends a user an unread message; messageType as MessageAdapter draws it (1 system, 2 promotion...). */
    public void addMessage(String userId, int messageType, String title, String message) {
        messages.computeIfAbsent(userId, k -> new ArrayList<>()).add(row("id", ++lastRewardId, "userId", userId,
                "title", title, "message", message, "messageType", messageType, "isReadState", 0,
                "createTime", now()));
    }

    /** The seed rule for every new user: welcome envelopes, coupons and messages. */
    private void welcome(String userId) {
        addEnvelope(userId, "新人红包", "注册奖励", 5.0);
        addEnvelope(userId, "首次登录红包", "注册奖励", 3.0);
        addCoupon(userId, "新人借款券", 10.0, 30, "还款时抵扣利息");
        addCoupon(userId, "新人借款券", 5.0, 30, "还款时抵扣利息");
        addMessage(userId, 1, "欢迎加入同学贷", "欢迎注册同学贷，完成实名认证后即可申请借款。");
        addMessage(userId, 2, "新人专享福利", "您已获得新人红包和借款券，可在“我的”中查看。");
    }

    public static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** Course loans (CoursePaths, which seeds them): courses by courseId, fields as ApiCourse plus cityId,
     * districtId, smallClassificationsName and sales; the districts (CourseDistrict plus cityId) and the big
     * classifications (BigClassificationsBean) the filters offer; application forms by userId, oldest first,
     * fields as ApplicationForm (auditResult 0 in audit, 1 approved, 2 rejected, 3 ordered, 4 closed) plus
     * the principal and periods asked for. */
    public final Map<Integer, Map<String, Object>> courses = new LinkedHashMap<>();
    public final List<Map<String, Object>> courseDistricts = new ArrayList<>();
    public final List<Map<String, Object>> courseClassifications = new ArrayList<>();
    public final Map<String, List<Map<String, Object>>> applications = new HashMap<>();

    public List<Map<String, Object>> applicationsOf(String userId) throws Refusal {
        user(userId);
        return applications.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    /** The lender's audit of an application in audit (nothing in the app audits): see CoursePaths.audit. */
    public Map<String, Object> audit(String applicationFormId) throws Refusal {
        return CoursePaths.audit(this, applicationFormId);
    }

    /** Payment-account records by userId, oldest first, fields as ApiIpsRecord (pBillNo, type, pAmt, pDate,
     * state, pBankName, pBkAccNo, pMemo): addRecord is the one way pBalance moves. Recharge and withdrawal
     * bills handed out and not yet reported by the platform (MoneyPaths), by pMerBillNo: userId, type, fee. */
    public final Map<String, List<Map<String, Object>>> ipsRecords = new HashMap<>();
    public final Map<String, Map<String, Object>> moneyBills = new HashMap<>();
    private int lastBill;

    /** A new bill number: prefix, today, a serial. */
    public String billNo(String prefix) {
        return prefix + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%06d", ++lastBill);
    }

    /** Records money moved on the user's payment account (amount > 0 in, < 0 out; pAmt shows its size) and
     * moves pBalance by it; a null billNo gets a new one. Money out beyond the balance is refused, and then
     * nothing changes. */
    public Map<String, Object> addRecord(String userId, String type, String billNo, double amount, String memo) throws Refusal {
        Map<String, Object> user = user(userId);
        double balance = Double.parseDouble((String) user.get("pBalance")) + amount;
        if (balance < -0.005) {
            throw new Refusal("账户余额不足");
        }
        Map<String, Object> account = ipsAccount(userId);
        Map<String, Object> record = row("pBillNo", billNo == null ? billNo("LS") : billNo, "type", type,
                "pAmt", String.format("%.2f", Math.abs(amount)), "pDate", now(), "state", "成功",
                "pBankName", account == null ? null : account.get("pBankName"),
                "pBkAccNo", account == null ? null : account.get("pBkAccNo"), "pMemo", memo);
        user.put("pBalance", String.format("%.2f", Math.max(balance, 0)));
        ipsRecords.computeIfAbsent(userId, k -> new ArrayList<>()).add(record);
        return record;
    }

    /** The URL of a generated stand-in picture, served by this server. */
    public String image(String name) {
        return base + "/img/" + name + ".png";
    }

    /** A sum of money rounded half up to cents. */
    public static double round2(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** An ordered record from key, value, key, value... */
    public static Map<String, Object> row(Object... keyValues) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            row.put((String) keyValues[i], keyValues[i + 1]);
        }
        return row;
    }

    /** Creates a user (the seed and /apiRegister): the one place new users are made. */
    public Map<String, Object> addUser(String userId, String phone, String password, String realName, String idNumber,
                         int verifyState, double quota) {
        users.put(userId, row("userId", userId, "userName", phone, "realName", realName, "idNumber", idNumber,
                "headPhoto", image("head-" + userId), "pBalance", "0.00", "pLock", "0.00",
                "quota", quota, "useQuota", 0.0, "totalAccumulatePoints", 0, "verifyState", verifyState));
        passwords.put(userId, password);
        welcome(userId);
        return users.get(userId);
    }

    private Map<String, Object> product(long id, String name, String remark, int repayType,
                                        double minMoney, double maxMoney, double unit,
                                        Map<String, Object> day, Map<String, Object> month, Map<String, Object> quarter) {
        return row("id", id, "productName", name, "productImg", image("product-" + id), "remark", remark,
                "repayType", repayType, "minMoney", minMoney, "maxMoney", maxMoney, "appMoneyUnit", unit,
                "productDayInfo", day, "productMonthInfo", month, "productQuarterInfo", quarter);
    }

    /** A LoanRule: periods from minDate to maxDate in steps of dateUnit, interest per period. */
    private static Map<String, Object> rule(int minDate, int maxDate, int dateUnit, double interestDate) {
        return row("minDate", minDate, "maxDate", maxDate, "dateUnit", dateUnit, "interestDate", interestDate);
    }
}
