/*
 * Hibernate identifier generator that takes each new primary key from the DT_GETNEXTVALUE stored
 * procedure. Hibernate calls configure with the mapping's parameters first, and it stores the
 * table and field names that generate then passes to the procedure. generate chooses the call by
 * the JDBC driver name and accepts only the Oracle and PostgreSQL drivers.
 */
package com.garralin.common.support;

import java.io.Serializable;
import java.sql.CallableStatement;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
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

public class CustomIDGenerator implements IdentifierGenerator,Configurable {
	Logger logger = LoggerFactory.getLogger(CustomIDGenerator.class);
	/**
	 * Set by configure from the "table" and "field" parameters; null if the mapping omits them.
	 */
	String table;
	String field;
	public void configure(Type type, Properties params, ServiceRegistry serviceRegistry) throws MappingException {
		this.table = (String) params.get("table");
		this.field = (String) params.get("field");
	}
	public Serializable generate(SharedSessionContractImplementor session, Object object) throws HibernateException {
		try {
			long id = 0L;
			DatabaseMetaData dmd = session.connection().getMetaData();
			String dbName = dmd.getDriverName();
			CallableStatement cstmt;
			// Driver names are matched as exact strings, so any other driver reaches the exception
			// below.
			if(dbName.equals("Oracle JDBC driver")){
				cstmt = session.connection().prepareCall("{Call DT_GETNEXTVALUE(?,?,?,?,?)}");
				cstmt.setString(1,table);
				cstmt.setString(2,field);
				cstmt.setInt(3,1000);
				cstmt.setInt(4,1);
				// Slot 5 is the output parameter holding the generated value; getInt yields 0 if
				// it comes back SQL NULL.
				cstmt.registerOutParameter(5,java.sql.Types.INTEGER);
				cstmt.execute();
				id = cstmt.getInt(5);
			}else if(dbName.equals("PostgreSQL JDBC Driver")){
				cstmt = session.connection().prepareCall("{call DT_GETNEXTVALUE(?,?,?,?,?)}");
				cstmt.setString(1,table);
				cstmt.setString(2,field);
				cstmt.setInt(3,1000);
				cstmt.setInt(4,1);
				cstmt.registerOutParameter(5,java.sql.Types.INTEGER);
				cstmt.execute();
				id = cstmt.getInt(5);
			}else{
				throw new HibernateException("不支持的数据库，无法调用DT_GETNEXTVALUE存储过程");
			}
			return id;
		} catch (SQLException e) {
			logger.error("调用存储过程出错", e);
			throw new HibernateException("无法调用存储过程生成主键");
		}
	}
}
