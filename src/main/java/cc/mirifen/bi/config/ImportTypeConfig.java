/*
 * Holds the importType codes 1 to 5. DataImportController compares incoming values with equals
 * against these codes to choose which service imports the JSON content.
 */
package cc.mirifen.bi.config;

public class ImportTypeConfig {

    /**
     * wedata页面分析导入
     */
    public static final Integer wedata_page_analysis = 1;
    /**
     * wedata访问明细导入
     */
    public static final Integer wedata_access_data = 2;
    /**
     * youshu 联系客户
     */
    public static final Integer youshu_contact = 3;
    /**
     * youshu 联系客户明细
     */
    public static final Integer youshu_contact_detail = 4;

    /**
     * youshu 页面分析
     */
    public static final Integer youshu_page_analysis = 5;

}
