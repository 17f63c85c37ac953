/*
 * Static lists that the request classes fill and the screens read. Each list stays null until
 * something assigns it, so readers must check for null.
 */
package util;

import com.selvitro.model.NoticeBean;
import com.selvitro.model.PackageBean;
import com.selvitro.model.RoleTypeBean;

import java.util.List;

/**
 * Lists that the screens and the requests share while the app runs.
 */
public class SharedData {
    public static List<NoticeBean> notices;
    public static List<RoleTypeBean> roleTypeList;
    public static List<PackageBean> packageList;
}
