/*
 * Spring AOP aspect that, after any method annotated with OpLog returns or throws, records an
 * OperateLog entry through IOperateLogService. It reads the current HTTP request from
 * RequestContextHolder, serializes the parameter map with Gson, takes the remote host via
 * RequestUtil, and resolves the user id from the session's UserInfo or, when that is absent, from
 * the f_userid attribute of the CAS assertion. Any exception while building or saving the entry is
 * caught and logged, so the advised method's outcome is unaffected.
 */
package com.garralin.common.aop;

import com.garralin.common.dto.OperateLog;
import com.garralin.common.model.SessionEnum;
import com.garralin.common.model.UserInfo;
import com.garralin.common.service.IOperateLogService;
import com.garralin.common.support.RequestUtil;
import com.google.gson.Gson;

import java.util.Date;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.jasig.cas.client.authentication.AttributePrincipal;
import org.jasig.cas.client.util.AssertionHolder;
import org.jasig.cas.client.validation.Assertion;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Aspect
@Service
public class OpLogAspect {
    private Logger logger = LoggerFactory.getLogger(OpLogAspect.class);
    @Autowired
    IOperateLogService operateLogService;
    private final String FIELD_USER_ID = "f_userid";

    /**
     * Binds the matched annotation instance to the oplog argument so the advice can read its name,
     * detail and type.
     */
    @Pointcut(value = "@annotation(com.garralin.common.aop.OpLog) && @annotation(oplog)", argNames = "oplog")
    public void log(OpLog oplog) {
    }

    @After(value = "log(oplog)", argNames = "oplog")
    public void afterExec(JoinPoint joinPoint, OpLog oplog) {
        try {
            String methodName = joinPoint.getSignature().getDeclaringTypeName() + "." + joinPoint.getSignature().getName();
            // Outside a request-bound thread getRequestAttributes returns null; the resulting
            // exception is caught below and no entry is written.
            HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes())
                    .getRequest();
            Map<String, String[]> map = request.getParameterMap();
            Gson gson = new Gson();
            // Each parameter maps to a string array, e.g. ?id=5&t=a becomes
            // {"id":["5"],"t":["a"]}.
            String params = gson.toJson(map);
            System.out.println(params);
            OperateLog operatelog = new OperateLog();
            operatelog.setName(oplog.name());
            operatelog.setDetail(oplog.detail());
            // 操作类型，0-查询， 1-添加，2-编辑，3-删除，4-登入，5-登出
            operatelog.setOptype(oplog.opType().ordinal());
            operatelog.setMethod(methodName);
            operatelog.setParam(params);
            // Only the end time is recorded, taken when the advice runs after the method has
            // finished.
            operatelog.setEndTime(new Date());
            String ip = RequestUtil.getRemoteHost(request);
            operatelog.setIp(ip);
            UserInfo userInfo = (UserInfo) request.getSession().getAttribute(SessionEnum.User_Info.getKey());
            if (userInfo != null) {
                operatelog.setUserId(userInfo.getId());
            } else {
                // The CAS assertion must be present and f_userid must be a numeric string;
                // otherwise the cast or parse throws and the entry is dropped by the catch.
                Assertion assertion = AssertionHolder.getAssertion();
                AttributePrincipal principal = assertion.getPrincipal();
                Map<String, Object> attributesMap = principal.getAttributes();
                Long userId = Long.parseLong((String) attributesMap.get(FIELD_USER_ID));
                operatelog.setUserId(userId);
            }
            operateLogService.addOne(operatelog);
        } catch (Exception ex) {
            // Only the message is logged, without the stack trace.
            logger.error(ex.getMessage());
        }
    }
}
