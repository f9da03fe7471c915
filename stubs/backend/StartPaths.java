package backend;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in. Paths the start and the home screen ask for: the version check, the banners and the two
 * product lists.
 */
class StartPaths {

    static void register(Backend backend) {
        final Store store = backend.store;

        backend.on("/checkVersion", request -> Store.row("version", store.currentVersion()));

        backend.on("/apiGetPicture", request -> Store.row("appShowScroll", store.banners));

        backend.on("/getActivityProductList", request ->
                Store.row("activityProductList", listed(store.activityProducts.values())));

        backend.on("/getProductList", request ->
                Store.row("apiProductList", listed(store.miniLoanProducts.values())));
    }

    /** The list fields of products, as LoanProductBaseInfo. */
    private static List<Map<String, Object>> listed(Collection<Map<String, Object>> products) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> p : products) {
            list.add(Store.row("id", p.get("id"), "productName", p.get("productName"),
                    "productImg", p.get("productImg"), "remark", p.get("remark")));
        }
        return list;
    }
}
