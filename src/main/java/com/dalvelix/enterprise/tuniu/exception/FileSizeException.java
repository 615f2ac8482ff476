/*
 * Checked exception that carries only a message; serialVersionUID is fixed at 1.
 */
package com.dalvelix.enterprise.tuniu.exception;

/**
 * 下载时无法获知或校验文件大小
 */
public class FileSizeException extends Exception {

	private static final long serialVersionUID = 1L;

	public FileSizeException(String message) {
		super(message);
	}
}
