// Stand-in for xUtils 2's DbException (com.lidroid.xutils.exception): the checked exception that the
// DbUtils stand-in throws when SQLite refuses a statement or an entity can't be read or written.
package com.lidroid.xutils.exception;

public class DbException extends Exception {

    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
