/*
 * Has no fields or methods, so it carries only what BaseResponse defines.
 */
package com.enterprise.protocol.response;

public class HandlemymsgResponse extends BaseResponse
{
}
