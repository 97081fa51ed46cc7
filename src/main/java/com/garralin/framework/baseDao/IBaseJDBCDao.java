package com.garralin.framework.baseDao;

import com.garralin.framework.common.exception.GarralinException;

import java.util.List;
import java.util.Map;

public interface IBaseJDBCDao<E> {
	
	List<E> queryDatas(String where)throws GarralinException;//根据where查询，where为null，则查全部
	
	List<E> queryDatas(E view)throws GarralinException; //根据对象属性查询
	
	E queryData(String where)throws GarralinException;//根据字段查询，取第一条数据

	E queryData(E view)throws GarralinException; //根据对象属性查询，取第一条数据
	
	List<Map<String, Object>> queryDatasBySql(String sql)throws GarralinException;//直接执行sql，返回Map数据
	
	Map<String, Object> queryDataBySql(String sql)throws GarralinException;//直接执行sql，返回第一条Map数据
	
	void update(String sql)throws GarralinException; //直接执行sql语句
	
	void update(E entity)throws GarralinException;//根据id更新：jpql：update E e set field = ? where e.id = ?
	
	void updateByPK(E entity,String pKField)throws GarralinException; //jpql：update E e set field = ? where e.id = ?
	
	/**
	 * 根据对象主键，更新所有可以赋值给数据库的字段
	 * @param entity
	 * @param pKField
	 * @param nullFields 主动置空的字段列表
	 * @throws GarralinException
	 */
	void updateByPKWithNull(E entity,String pKField,String... nullFields)throws GarralinException;
	
	void updateByDefPK(E entity,String... nullFields)throws GarralinException; //jpql：update E e set field = ? where e.id = ?
	
	void update4BatchByPK(List<E> entityList)throws GarralinException;//批量sql-更新，jpql：update E e set field = ? where e.id = ?
	
	void update4BatchByPK(List<E> entityList,String... nullFields)throws GarralinException;//批量sql-更新，jpql：update E e set field = ? where e.id = ?
	
	void update(E entity,String where)throws GarralinException;//根据where的jpql更新：jpql：update E e set field = ? where "..."
	
	void update(E entity,String where,String... nullFields)throws GarralinException;//传入属性p时，强制置空
	
	void update4Batch(List<E> entityList,String where)throws GarralinException;//批量根据where的jpql更新：jpql：update E e set field = ? where "..."
	
	void update4Batch(List<E> entityList,String where,String... nullFields)throws GarralinException; //传入属性p时，强制置空p
	
	/**
	 * 批量更新，数量大时，分批执行：
	 * @param entityList
	 * @param size
	 * @throws GarralinException
	 */
	void update4BatchByPK(List<E> entityList,int size)throws GarralinException;//批量sql-更新，jpql：update E e set field = ? where e.id = ?
	
	void update4Batch(List<E> entityList,String where,int size)throws GarralinException;//批量根据where的jpql更新：jpql：update E e set field = ? where "..."
	
	void update4BatchByPK(List<E> entityList,int size,String... nullFields)throws GarralinException;//批量sql-更新，jpql：update E e set field = ? where e.id = ?
	
	void update4Batch(List<E> entityList,String where,int size,String... nullFields)throws GarralinException;//批量根据where的jpql更新：jpql：update E e set field = ? where "..."
	
	/**
	 * 根据主键值自增，仅支持数据库主键类型为long的表，且主键字段名为“id”
	 * @param entity
	 * @return 新增对象的id值
	 * @throws GarralinException
	 */
	Long insert(E entity)throws GarralinException;//sql-新增
	
	/**
	 * 根据主键值自增，仅支持数据库主键类型为long的表
	 * @param entity
	 * @param idField 主键字段名
	 * @return 新增对象的id值
	 * @throws GarralinException
	 */
	Long insert(E entity,String idField)throws GarralinException;//sql-新增
	
	/**
	 * 根据主键值自增，仅支持数据库主键类型为long的表
	 * @param entity
	 * @param idField 主键字段名
	 * @param sequence 数据库序列名
	 * @return 新增对象的id值
	 * @throws GarralinException
	 */
	Long insert(E entity,String idField,String sequence)throws GarralinException;//sql-新增
	
	/**
	 * 直接执行新增sql语句
	 * @param sql
	 * @throws GarralinException
	 */
	void insertBySql(String sql)throws GarralinException;//sql-新增
	
	/**
	 * 根据主键值自增，仅支持数据库主键类型为long的表，且主键字段名为“id”
	 * @param entityList
	 * @throws GarralinException
	 */
	void insert4BatchByAutoID(List<E> entityList)throws GarralinException;//批量sql-新增，主键id自增
	
	/**
	 * 根据主键值自增，仅支持数据库主键类型为long的表
	 * @param entityList
	 * @param idField 主键字段名
	 * @throws GarralinException
	 */
	void insert4BatchByAutoID(List<E> entityList,String idField)throws GarralinException;//批量sql-新增，主键id自增
	
	/**
	 * 根据主键值自增，仅支持数据库主键类型为long的表
	 * @param entityList
	 * @param idField 主键字段名
	 * @param sequence 序列名
	 * @throws GarralinException
	 */
	void insert4BatchByAutoID(List<E> entityList,String idField,String sequence)throws GarralinException;//批量sql-新增，主键id自增
	
	void deleteByID(E entity)throws GarralinException;//根据id删除，仅支持pk字段为id
	
	void deleteByID(E entity,String idField)throws GarralinException;//根据id删除
	
	void deleteByAttr(E entity)throws GarralinException;//根据对象属性删除
	
	void deleteBySql(String sql)throws GarralinException;//直接执行删除sql
}
