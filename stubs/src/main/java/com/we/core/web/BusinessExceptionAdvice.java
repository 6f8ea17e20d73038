package com.we.core.web;

import com.we.core.common.exception.impl.BusinessException;
import com.we.core.web.util.JsonResultUtil;
import lombok.extern.slf4j.Slf4j;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

import java.util.Map;

/**
 * Stand-in for the platform web layer's error answer (com.we.core.web): a BusinessException
 * thrown by a controller is answered with HTTP 400 and a JSON body carrying its code and message.
 */
@Slf4j
@RestControllerAdvice
public class BusinessExceptionAdvice {

    @ExceptionHandler(BusinessException.class)
    public ResponseEntity<Map<String, Object>> handle(BusinessException e) {
        log.warn("business exception: code={}, message={}", e.getCode(), e.getMessage(), e);
        return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(JsonResultUtil.error(e.getCode(), e.getMessage()));
    }
}
