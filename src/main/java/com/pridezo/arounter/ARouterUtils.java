package com.pridezo.arounter;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.routes.ARouter$$Group$$business;

import java.util.HashMap;
import java.util.Map;

/**
 * 按路由路径取得目标 Activity 的 Class。
 * 路由表直接从 business 分组读取，不依赖 ARouter 启动时扫描 dex。
 */
public class ARouterUtils {

    private static Map<String, RouteMeta> routes;

    /**
     * @param path 路由路径，如 ARouterConstant.ACTIVITY_LOGIN
     * @return 注册在该路径上的 Activity，没有则为 null
     */
    public static synchronized Class<?> getClass(String path) {
        if (routes == null) {
            routes = new HashMap<>();
            new ARouter$$Group$$business().loadInto(routes);
        }
        RouteMeta meta = routes.get(path);
        return meta == null ? null : meta.getDestination();
    }
}
