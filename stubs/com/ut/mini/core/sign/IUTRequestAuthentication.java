// Stands in for the UT analytics SDK's request signing interface (the maker's); the app names the
// type only.
package com.ut.mini.core.sign;

public interface IUTRequestAuthentication {
}
