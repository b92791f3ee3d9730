/*
 * Maps numeric return codes to named singleton result objects and back. Each public constant
 * stores itself into a fixed slot of the shared __values table while the class initializes. Both
 * convert overloads then search that table linearly, one by code and one by name.
 */
package Qrom;

/* 返回码 */
public final class result {
	/**
	 * 成功 
	 */
	public static final int _RESULT_Succ = 0;
	public static final int _RESULT_Code = 1;
	/**
	 * 禁止 
	 */
	public static final int _RESULT_Forbid = 4;
	/**
	 * IP未授权 
	 */
	public static final int _RESULT_IPInvalidate = 5;
	/**
	 * Password error. 
	 */
	public static final int _RESULT_PswError = 16;
	/**
	 * Session invalide. 
	 */
	public static final int _RESULT_SessionInvalide = 32;
	/**
	 * 黑名单sid 
	 */
	public static final int _RESULT_BlackSid = 33;
	/**
	 * 黑名单Uin 
	 */
	public static final int _RESULT_BlackUin = 48;
	/**
	 * 内部UIN
	 */
	public static final int _RESULT_InnerUin = 49;
	/**
	 * 账号被锁定 
	 */
	public static final int _RESULT_UinBlock = 50;
	/**
	 * 锁定状态 
	 */
	public static final int _RESULT_UinLock = 52;
	/**
	 * 冻结状态 
	 */
	public static final int _RESULT_UinFreeze = 53;
	/**
	 * 帐号不存在 
	 */
	public static final int _RESULT_UinNotExist = 54;
	/**
	 * MB被锁定 
	 */
	public static final int _RESULT_MBLock = 55;
	/**
	 * 系统错误 
	 */
	public static final int _RESULT_SysError = 127;

	/**
	 * Declared before the constants so the array already exists when their constructors run; moved
	 * below them, the first constructor would store into a null array. Its length 15 must equal
	 * the number of constants, which fill slots 0 to 14.
	 */
	private static result[] __values = new result[15];

	/**
	 * The first argument is the table slot and the second is the code that value returns, so slot
	 * 6 holds code 33.
	 */
	public static final result RESULT_Succ = new result(0,_RESULT_Succ,"RESULT_Succ");
public static final result RESULT_Code = new result(1,_RESULT_Code,"RESULT_Code");
public static final result RESULT_Forbid = new result(2,_RESULT_Forbid,"RESULT_Forbid");
public static final result RESULT_IPInvalidate = new result(3,_RESULT_IPInvalidate,"RESULT_IPInvalidate");
public static final result RESULT_PswError = new result(4,_RESULT_PswError,"RESULT_PswError");
public static final result RESULT_SessionInvalide = new result(5,_RESULT_SessionInvalide,"RESULT_SessionInvalide");
public static final result RESULT_BlackSid = new result(6,_RESULT_BlackSid,"RESULT_BlackSid");
public static final result RESULT_BlackUin = new result(7,_RESULT_BlackUin,"RESULT_BlackUin");
public static final result RESULT_InnerUin = new result(8,_RESULT_InnerUin,"RESULT_InnerUin");
public static final result RESULT_UinBlock = new result(9,_RESULT_UinBlock,"RESULT_UinBlock");
public static final result RESULT_UinLock = new result(10,_RESULT_UinLock,"RESULT_UinLock");
public static final result RESULT_UinFreeze = new result(11,_RESULT_UinFreeze,"RESULT_UinFreeze");
public static final result RESULT_UinNotExist = new result(12,_RESULT_UinNotExist,"RESULT_UinNotExist");
public static final result RESULT_MBLock = new result(13,_RESULT_MBLock,"RESULT_MBLock");
public static final result RESULT_SysError = new result(14,_RESULT_SysError,"RESULT_SysError");



	/**
	 * Scans the 15 slots in order for a matching code, so convert(48) returns RESULT_BlackUin. An
	 * unknown code fails the assertion when assertions are enabled and otherwise yields null.
	 */
	public static result convert(int value)
	{
		for (int i = 0; i < __values.length; i++)
		{
			if (__values[i].value() == value)
			{
				return __values[i];
			}
		}
		assert false;
		return null;
	}

	/**
	 * Matches the exact, case-sensitive constant name, such as "RESULT_PswError"; a name with no
	 * match behaves like an unknown code in the numeric overload.
	 */
	public static result convert(String name)
	{
		for (int i = 0; i < __values.length; i++)
		{
			if (__values[i].toString().equals(name))
			{
				return __values[i];
			}
		}
		assert false;
		return null;
	}

	public String toString()
	{
		return __T;
	}

	public int value()
	{
		return __value;
	}

	/**
	 * Private, so the constants above are the only instances, and each one registers itself in
	 * __values as it is built.
	 */
	private result(int index, int v, String name)
	{
		__T = name;
		__value = v;
		__values[index] = this;
	}

	private String __T = new String();

	private int __value;
}
