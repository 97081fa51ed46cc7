/*
 * Starts the Spring Boot application, scanning and auto-configuring beans from the com.garralin
 * package downward.
 */
package com.garralin;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 服务启动类：创建DAO、服务、切面及配置bean
 */
@SpringBootApplication
public class Application {

	public static void main(String[] args) {
		SpringApplication.run(Application.class, args);
	}
}
