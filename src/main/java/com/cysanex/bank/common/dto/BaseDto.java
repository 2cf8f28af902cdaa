package com.cysanex.bank.common.dto;

/**
 * Base of the DTOs read from the JSON documents: the connection state and message of
 * {@link AbstractDTO}.
 */
public abstract class BaseDto extends AbstractDTO {
}
