package cc.mirifen.bi.iservice.logBatchProcess;

/**
 * Entry point for the daily visit statistics batch described on logVisite.
 */
public interface LogVisiteInterface {

    /**
     *日访问统计
     *1.群发组专管账号访问监控
     *2.群发组成员访问监控
     *@return void
     **/

    void logVisite(boolean isTodayLog,String fileName);
}
