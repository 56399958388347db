/*
 * A reply that adds nothing to the code and info it inherits from BaseMessage.
 */
package com.dalrito.model.cloud.model;

public class AddBtEvent extends BaseMessage {
}
