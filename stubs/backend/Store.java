package backend;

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

    Store(String base) {
        this.base = base;

        addUser("20001", "13800000001", "abc123", "张明", "110105199803150015", 1, 5000.0);
        addUser("20002", "13800000002", "abc123", null, null, 0, 0.0);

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

    /** The URL of a generated stand-in picture, served by this server. */
    public String image(String name) {
        return base + "/img/" + name + ".png";
    }

    /** An ordered record from key, value, key, value... */
    public static Map<String, Object> row(Object... keyValues) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            row.put((String) keyValues[i], keyValues[i + 1]);
        }
        return row;
    }

    private void addUser(String userId, String phone, String password, String realName, String idNumber,
                         int verifyState, double quota) {
        users.put(userId, row("userId", userId, "userName", phone, "realName", realName, "idNumber", idNumber,
                "headPhoto", image("head-" + userId), "pBalance", "0.00", "pLock", "0.00",
                "quota", quota, "useQuota", 0.0, "totalAccumulatePoints", 0, "verifyState", verifyState));
        passwords.put(userId, password);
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
