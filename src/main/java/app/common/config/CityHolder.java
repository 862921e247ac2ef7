/*
 * Holds one process-wide CityBean that is parsed from the built-in JSON text when the class loads
 * and can be replaced later through setCity. Because city is static, the getter and setter on
 * INSTANCE read and write the same value everywhere.
 */
package app.common.config;

import com.qx.runningdriver.model.CityBean;

import app.helper.FormatUtils;

public final class CityHolder {

    public static final CityHolder INSTANCE;
    public static CityBean city;
    public static String cityJson = "{\"id\":99864216,\"corpId\":null,\"tenantId\":10000,\"gmtCreate\":1580920346000,\"gmtModify\":null,\"creatorId\":null,\"deptName\":\"示例公司\",\"address\":\"示例市示例区示例路1号\",\"longitude\":\"121.330646\",\"latitude\":\"31.141418 \",\"cityId\":\"99864216\",\"cityName\":\"上海\"}";

    public final CityBean getCity() {
        return city;
    }

    public final void setCity(CityBean cityBean) {
        city = cityBean;
    }


    static {
        INSTANCE = new CityHolder();
        // Static initializers run in textual order, so cityJson is already assigned when it is
        // parsed here.
        city = FormatUtils.fromJson(cityJson, CityBean.class);
    }
}
