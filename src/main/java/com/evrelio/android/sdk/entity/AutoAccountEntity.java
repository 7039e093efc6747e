/*
 * A BaseEntity with T fixed to String; it adds no members.
 */
package com.evrelio.android.sdk.entity;


public class AutoAccountEntity extends BaseEntity<String> {

}
