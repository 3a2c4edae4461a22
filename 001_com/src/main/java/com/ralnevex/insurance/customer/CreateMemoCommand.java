package com.ralnevex.insurance.customer;

/**
 * The create_memo voice app command: read and run as its sibling delete_memo (ContentAction).
 * The JSON key is a guess (the tree names none): "content", as delete_memo's.
 */
public class CreateMemoCommand extends ContentAction {
}
