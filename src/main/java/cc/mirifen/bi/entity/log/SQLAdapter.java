package cc.mirifen.bi.entity.log;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 承载整条 SQL，供 ${sql} 语句执行
 */
@Data
@AllArgsConstructor
public class SQLAdapter {
    private String sql;
}
