// Stand-in for the maker's shared framework (cc.mirifen.framework), which is not part of this project.
package cc.mirifen.framework.core.database.config.dbconfig;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 写库数据源：这里只有一个库，即 spring.datasource
 */
@Component
public class DataSourceConfigWrite {

    @Autowired
    private DataSource dataSource;

    public DataSource dataSource() {
        return dataSource;
    }
}
