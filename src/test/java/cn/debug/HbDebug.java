package cn.debug;

// Its presence on the class path turns the SDK's debug mode on for the tests.
public class HbDebug {
}
