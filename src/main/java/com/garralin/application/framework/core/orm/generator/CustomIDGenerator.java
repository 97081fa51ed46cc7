/*
 * Hibernate identifier generator that gets each new primary key from the stored procedure
 * DT_GETNEXTVALUE. Hibernate calls configure first, which stores the table and field names taken
 * from the @GenericGenerator parameters. Each later generate call then prepares a callable
 * statement on the session's own JDBC connection, passes those names in, and reads the new value
 * from the single output parameter.
 */
package com.garralin.application.framework.core.orm.generator;

import java.io.Serializable;
import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Properties;

import org.hibernate.HibernateException;
import org.hibernate.MappingException;
import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.id.Configurable;
import org.hibernate.id.IdentifierGenerator;
import org.hibernate.service.ServiceRegistry;
import org.hibernate.type.Type;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 功能描述： ID生成器
 *
 * 使用配置
 * @GenericGenerator(name = "myIdGenerator", strategy = "com.garralin.application.framework.core.orm.generator.CustomIDGenerator", parameters = {@Parameter(name = "table", value = "gss_object"), @Parameter(name = "field", value = "ObjectID")})
 * @GeneratedValue(generator = "myIdGenerator")
 *
 */
public class CustomIDGenerator implements IdentifierGenerator, Configurable{

    Logger logger = LoggerFactory.getLogger(CustomIDGenerator.class);

    /**
     * Set by configure from the "table" and "field" parameters; each is null if its parameter was
     * not given.
     */
    String table;

    String field;

    @Override
    public void configure(Type type, Properties params, ServiceRegistry serviceRegistry)
            throws MappingException {
        this.table = (String) params.get("table");
        this.field = (String) params.get("field");
    }

    @Override
    public Serializable generate(SharedSessionContractImplementor session, Object object)
            throws HibernateException {
        // There are five placeholders: four inputs and, in the fifth position, an INTEGER output
        // that receives the generated value.
        String callSQL = "{call DT_GETNEXTVALUE(?,?,?,?,?)}";
        // try-with-resources closes only the statement. The connection belongs to the session and
        // stays open.
        try (CallableStatement callableStatement = session.connection().prepareCall(callSQL)) {
            callableStatement.setString(1, this.table);
            callableStatement.setString(2, this.field);
            callableStatement.setInt(3, 1000);
            callableStatement.setInt(4, 1);
            callableStatement.registerOutParameter(5, Types.INTEGER);
            callableStatement.execute();
            int id = callableStatement.getInt(5);
            // The output is an int widened to long, so the keys stay within int range; the cast
            // boxes the value to Long, which is Serializable.
            return (long) id;
        } catch (SQLException e) {
            logger.error("调用存储过程出错", e);
            // The SQLException is logged here but not attached as a cause, so callers see only the
            // message.
            throw new HibernateException("无法调用存储过程生成主键");
        }
    }
}
