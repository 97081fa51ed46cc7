/*
 * Gives typed CRUD access to one entity table through Spring's JdbcTemplate, building each
 * statement as a literal SQL string with JDBCSqlUtil and running it directly. Query methods map
 * rows onto the entity class resolved from the subclass's generic argument. Update and delete
 * methods build one statement per entity, and the batch variants gather those strings into
 * batchUpdate calls, optionally split into chunks. Inserts first draw a key from a database
 * sequence and write it into the entity with BeanUtil, and only then render the INSERT, so the key
 * is part of the statement.
 */
package com.garralin.framework.baseDao.impl;

import com.garralin.framework.baseDao.IBaseJDBCDao;
import com.garralin.framework.baseDao.util.BeanUtil;
import com.garralin.framework.baseDao.util.JDBCSqlUtil;
import com.garralin.framework.common.exception.GarralinException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 1、传入的update非PK字段为null，不更新这些字段
 * 2、若要主动更新null，则调用updateByPKWithNull方法
 * 3、认为空字符串也有效，插入、更新这些字段
 * @param <E>
 */
public class BaseJDBCDao<E> implements IBaseJDBCDao<E> {
	private Logger log = LoggerFactory.getLogger(BaseJDBCDao.class);
	/**
	 * Key property assumed by the overloads that take no key name; it is static and not final, so
	 * a change here affects every instance.
	 */
	public static String DEF_PK_FIELD = "id";
	/**
	 * Field injection requires the DAO to be a Spring-managed bean; otherwise jdbc stays null and
	 * any database call fails with a NullPointerException.
	 */
	@Autowired
	private JdbcTemplate jdbc;
	/**
	 * Row type for all query mapping, and the class whose sequence name the batch inserts look up.
	 */
	private Class<E> persistentClass;
	
	public BaseJDBCDao() {
		// 自动绑定泛型
		Type genType = this.getClass().getGenericSuperclass();
		// Resolves E from the declaration of the runtime class, e.g. class UserDao extends
		// BaseJDBCDao<User> yields User. The casts need a class that extends BaseJDBCDao directly
		// with a concrete type argument, so creating BaseJDBCDao itself or a raw subclass fails in
		// this constructor.
		Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
		persistentClass = (Class) params[0];
	}
	
	//获取jdbcTemplate
    public JdbcTemplate getJdbcTemplate() {
        return jdbc;
    }
    
    public Class<E> getPersistentClass() {
        return this.persistentClass;
    }
    
    @Override
	public List<E> queryDatas(String where) throws GarralinException {
    	String sql = JDBCSqlUtil.generateSelectSql(persistentClass, where);
    	log.info(sql);
		return queryForList(sql, persistentClass);
	}
    
    @Override
	public List<E> queryDatas(E entity) throws GarralinException {
    	// The SELECT is built from the entity's property values rather than a where string, but
    	// rows are still mapped to persistentClass.
    	String sql = JDBCSqlUtil.generateSelectSql(entity);
    	log.info(sql);
		return queryForList(sql, persistentClass);
	}
    
    @Override
	public E queryData(String where) throws GarralinException {
    	String sql = JDBCSqlUtil.generateSelectSql(persistentClass, where);
    	log.info(sql);
		// Returns the first matching row, or null when there is none.
		return queryForObject(sql, persistentClass);
	}
    
    @Override
	public E queryData(E entity) throws GarralinException {
    	String sql = JDBCSqlUtil.generateSelectSql(entity);
    	log.info(sql);
		return queryForObject(sql, persistentClass);
	}
	
    @Override
	public List<Map<String, Object>> queryDatasBySql(String sql)throws GarralinException{
    	log.info(sql);
		return jdbc.queryForList(sql);
	}
    
    @Override
	public Map<String, Object> queryDataBySql(String sql)throws GarralinException{
    	log.info(sql);
		// Unlike queryData, JdbcTemplate.queryForMap throws when the result does not have exactly
		// one row, instead of returning null.
		return jdbc.queryForMap(sql);
	}
    
    @Override
	public void update(String sql)throws GarralinException{
    	log.info(sql);
    	int row = jdbc.update(sql);
    	// Only this overload logs the affected row count; the other write methods discard it.
    	log.info("update row: {}",row);
	}
	
	@Override
	public void update(E entity) throws GarralinException{
		updateByPK(entity,DEF_PK_FIELD);
	}
	
	@Override
	public void updateByPK(E entity, String pKField) throws GarralinException {
		// Passes an empty nullFields array, so no column is forced to null.
		updateByPKWithNull(entity,pKField);
	}
	
	@Override
	public void updateByPKWithNull(E entity, String pKField,String... nullFields)throws GarralinException{
    	String sql = JDBCSqlUtil.generateUpdateSqlByID(entity, pKField, nullFields);
    	log.info(sql);
    	jdbc.update(sql);
	}
	
	@Override
	public void updateByDefPK(E entity,String... nullFields) throws GarralinException{
		updateByPKWithNull(entity,DEF_PK_FIELD,nullFields);
	}
	
	@Override
	public void update(E entity,String where) throws GarralinException{
		String sql = JDBCSqlUtil.generateUpdateSql(entity, where);
		log.info(sql);
		jdbc.update(sql);
	}
	
	@Override
	public void update(E entity,String where,String... nullFields) throws GarralinException{
		String sql = JDBCSqlUtil.generateUpdateSql(entity, where,nullFields);
		log.info(sql);
		jdbc.update(sql);
	}
	
	@Override
	public void update4BatchByPK(List<E> entitys)throws GarralinException {
    	String sql = null;
    	List<String> sqls = new ArrayList<String>();
		for (E e : entitys) {
	    	// Every row is keyed by DEF_PK_FIELD, because batches take no key name. Each entity
	    	// yields its own statement, and all of them are sent in one batchUpdate.
	    	sql = JDBCSqlUtil.generateUpdateSqlByID(e, DEF_PK_FIELD);
	    	log.info("batch sql: {}",sql);
			sqls.add(sql);
		}
    	jdbc.batchUpdate(sqls.toArray(new String[sqls.size()]));
	}
	
	@Override
	public void update4Batch(List<E> entitys,String where) throws GarralinException{
    	String sql = null;
    	List<String> sqls = new ArrayList<String>();
		for (E e : entitys) {
	    	sql = JDBCSqlUtil.generateUpdateSql(e, where);
	    	log.info("batch sql: {}",sql);
			sqls.add(sql);
		}
    	jdbc.batchUpdate(sqls.toArray(new String[sqls.size()]));
	}
	
	@Override
	public void update4BatchByPK(List<E> entitys,String... nullFields)throws GarralinException {
    	String sql = null;
    	List<String> sqls = new ArrayList<String>();
		for (E e : entitys) {
	    	sql = JDBCSqlUtil.generateUpdateSqlByID(e, DEF_PK_FIELD, nullFields);
	    	log.info("batch sql: {}",sql);
			sqls.add(sql);
		}
    	jdbc.batchUpdate(sqls.toArray(new String[sqls.size()]));
	}
	
	@Override
	public void update4Batch(List<E> entitys,String where,String... nullFields) throws GarralinException{
    	String sql = null;
    	List<String> sqls = new ArrayList<String>();
		for (E e : entitys) {
	    	sql = JDBCSqlUtil.generateUpdateSql(e, where,nullFields);
	    	log.info("batch sql: {}",sql);
			sqls.add(sql);
		}
    	jdbc.batchUpdate(sqls.toArray(new String[sqls.size()]));
	}
	
	@Override
	public void update4BatchByPK(List<E> entitys, int size)throws GarralinException {
		// Splits the list into chunks of size using subList views, which stay backed by entitys,
		// so the list must not change structurally during the call. With 7 entities and size 3, i
		// runs 0..2 and gives [0,3), [3,6) and [6,7). With 6 entities, the third pass has begin 6
		// equal to the list size and breaks, so no empty batch is sent. A list shorter than size
		// goes out as a single batch, and each chunk is its own batchUpdate call.
		if(entitys.size() >= size){
			for(int i = 0; i <= entitys.size()/size; i++){
				int begin = i*size;
				int end = 0;
				if(begin == entitys.size()){
					break;
				}else if(begin+size > entitys.size()){
					end = entitys.size();
				}else{
					end = i*size+size;
				}
				List<E> batchList = entitys.subList(begin, end);
				update4BatchByPK(batchList);
			}
		}else{
			update4BatchByPK(entitys);
		}
	}

	@Override
	public void update4Batch(List<E> entitys, String where, int size)throws GarralinException {
		// Same chunking as update4BatchByPK(List,int), with the same where clause applied to every
		// chunk.
		if(entitys.size() >= size){
			for(int i = 0; i <= entitys.size()/size; i++){
				int begin = i*size;
				int end = 0;
				if(begin == entitys.size()){
					break;
				}else if(begin+size > entitys.size()){
					end = entitys.size();
				}else{
					end = i*size+size;
				}
				List<E> batchList = entitys.subList(begin, end);
				update4Batch(batchList,where);
			}
		}else{
			update4Batch(entitys,where);
		}
	}

	@Override
	public void update4BatchByPK(List<E> entitys, int size, String... nullFields)throws GarralinException {
		// Same chunking, with nullFields forced to null in every chunk.
		if(entitys.size() >= size){
			for(int i = 0; i <= entitys.size()/size; i++){
				int begin = i*size;
				int end = 0;
				if(begin == entitys.size()){
					break;
				}else if(begin+size > entitys.size()){
					end = entitys.size();
				}else{
					end = i*size+size;
				}
				List<E> batchList = entitys.subList(begin, end);
				update4BatchByPK(batchList,nullFields);
			}
		}else{
			update4BatchByPK(entitys,nullFields);
		}
	}

	@Override
	public void update4Batch(List<E> entitys, String where, int size,String... nullFields)throws GarralinException {
		// Same chunking, passing both where and nullFields to each chunk.
		if(entitys.size() >= size){
			for(int i = 0; i <= entitys.size()/size; i++){
				int begin = i*size;
				int end = 0;
				if(begin == entitys.size()){
					break;
				}else if(begin+size > entitys.size()){
					end = entitys.size();
				}else{
					end = i*size+size;
				}
				List<E> batchList = entitys.subList(begin, end);
				update4Batch(batchList,where,nullFields);
			}
		}else{
			update4Batch(entitys,where,nullFields);
		}
	}
	
	@Override
	public Long insert(E entity) throws GarralinException{
		return insert(entity,DEF_PK_FIELD);
	}
	
	@Override
	public Long insert(E entity,String pkField)throws GarralinException{
		// The sequence name is derived from the entity's runtime class, not from persistentClass
		// as the batch inserts do.
		String seqName = JDBCSqlUtil.getSequenceName(entity.getClass());
		return insert(entity,pkField,seqName);
	}
	
	@Override
	public Long insert(E entity,String pkField,String seq)throws GarralinException{
		
		// The key must be set on the entity before generateInsertSql reads it. The caller's object
		// is modified, and the sequence value is consumed even if the INSERT then fails.
		Long id = getSequenceValue(seq);
		
		BeanUtil.setValue(entity, pkField, Long.class, id);
		
		String sql = JDBCSqlUtil.generateInsertSql(entity);
		jdbc.execute(sql);
		return id;
	}
	
	private Long getSequenceValue(String seq){
		// The name is quoted straight into the SQL text. The database must accept nextval('name')
		// and return a column labelled nextval holding a Long; otherwise the cast on return fails.
		String sql = "select nextval('"+seq+"')";
		log.info(sql);
		Map<String, Object> rs = jdbc.queryForMap(sql);
		return (Long) rs.get("nextval");
	}
	
	@Override
	public void insertBySql(String sql) throws GarralinException{
		jdbc.execute(sql);
	}
	
	@Override
	public void insert4BatchByAutoID(List<E> entitys)throws GarralinException {
		String seqName = JDBCSqlUtil.getSequenceName(this.persistentClass);
		// Uses the literal key name "id" and the sequence of persistentClass.
		insert4BatchByAutoID(entitys,"id",seqName);
	}
	
	@Override
	public void insert4BatchByAutoID(List<E> entitys, String pkField)throws GarralinException {
		String seqName = JDBCSqlUtil.getSequenceName(this.persistentClass);
		insert4BatchByAutoID(entitys,pkField,seqName);
	}
	
	@Override
	public void insert4BatchByAutoID(List<E> entitys, String pkField,String seq)throws GarralinException {
    	List<String> sqls = new ArrayList<String>();
		for (E e : entitys) {
	    	//get sequence, and set value
			Long id = getSequenceValue(seq);
			BeanUtil.setValue(e, pkField, Long.class, id);
			
	    	String sql = JDBCSqlUtil.generateInsertSql(e);
			sqls.add(sql);
		}
    	jdbc.batchUpdate(sqls.toArray(new String[sqls.size()]));
	}
	
	@Override
	public void deleteByID(E entity)throws GarralinException {
		deleteByID(entity,DEF_PK_FIELD);
	}
	
	@Override
	public void deleteByID(E entity, String pkField)throws GarralinException {
    	String sql = JDBCSqlUtil.generateDeleteSqlByID(entity, pkField);
    	// Runs through execute, so the number of deleted rows is not reported.
    	jdbc.execute(sql);
	}
	
	@Override
	public void deleteByAttr(E entity)throws GarralinException {
    	String sql = JDBCSqlUtil.generateDeleteSqlByAttr(entity);
    	jdbc.execute(sql);
	}
	
	@Override
	public void deleteBySql(String sql)throws GarralinException {
    	jdbc.execute(sql);
	}
	
	protected List<E> queryForList(String sql,Class<E> entity){
		// BeanPropertyRowMapper fills a new E for each row by matching column names to bean
		// properties. The raw constructor leaves the mapper's type unchecked.
		return jdbc.query(sql, new BeanPropertyRowMapper(entity));
	}
	
	private E queryForObject(String sql,Class<E> entity){
		List<E> l = queryForList(sql,entity);
		// The whole result is loaded and mapped before the first row is taken. An empty result
		// gives null, not an exception.
		if(l.size()>0){
			return l.get(0);
		}
		return null;
	}
}
