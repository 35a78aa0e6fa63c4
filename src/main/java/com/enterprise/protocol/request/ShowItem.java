package com.enterprise.protocol.request;

/**
 * Item of an upload-show request's list. The app sends that list as null (its pictures go
 * through upImage), so the item carries no fields.
 */
public class ShowItem {
}
