/*
 * Base of the parcelable beans: it converts a bean to an Android Parcel and back by reflection, so
 * subclasses only declare fields and accessors. writeToParcel writes the concrete class name and
 * then each field. The shared CREATOR reads that name, builds the class through its no-argument
 * constructor and calls readFields. Both directions collect the same fields, sort them by name and
 * branch on the declared type. Reads therefore line up with writes only while both sides treat
 * each type the same way. Every bean also inherits a long id, which hasSameId compares.
 */
package com.dl.bckj.txd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dl.bckj.txd.util.DebugLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public abstract class BaseBean implements Parcelable {

	/**
	 * Serves every subclass. Any reflection failure while building the bean is printed and yields
	 * null instead of a bean.
	 */
	public static final Parcelable.Creator<BaseBean> CREATOR = new Parcelable.Creator<BaseBean>(
			) {
		public BaseBean createBean(Parcel source) {
			try {
				BaseBean bean = (BaseBean) Class.forName(source.readString())
						.newInstance();
				readFields(bean, source);
				return bean;
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			return null;
		}

		public BaseBean[] newBeanArray(int size) {
			return new BaseBean[size];
		}

		@Override
		public BaseBean createFromParcel(Parcel source) {
			return this.createBean(source);
		}

		@Override
		public BaseBean[] newArray(int size) {
			return this.newBeanArray(size);
		}

	};

	private long id;
	
	
	
	/**
	 * Builds a JVM type descriptor: one '[' per array dimension, then a single letter for a
	 * primitive, or L, the slash-separated name and ';' for a reference. For example, int[][]
	 * gives "[[I" and String gives "Ljava/lang/String;".
	 */
	private static String typeDescriptor(Class k) {
		if (k.isArray()) {
			int arrayDepth = 0;
			while (k.isArray()) {
				arrayDepth++;
				k = k.getComponentType();
			}
			StringBuffer s = new StringBuffer();
			for (int i = 0; i < arrayDepth; i++) {
				s.append("[");
			}
			s.append(typeDescriptor(k));
			return s.toString();
		} else if (k.isPrimitive()) {
			String c = null;
			if (k == int.class)
				c = "I";
			else if (k == byte.class)
				c = "B";
			else if (k == long.class)
				c = "J";
			else if (k == float.class)
				c = "F";
			else if (k == double.class)
				c = "D";
			else if (k == short.class)
				c = "S";
			else if (k == char.class)
				c = "C";
			else if (k == boolean.class)
				c = "Z";
			else if (k == void.class)
				c = "V";
			return c;
		} else
			return "L" + k.getName().replace('.', '/') + ";";
	}
	
	
	/**
	 * Wraps the parameter descriptors in parentheses and appends V, so a (String, int) constructor
	 * gives (Ljava/lang/String;I)V. methodDescriptor does the same but ends with the real return
	 * type.
	 */
	private static String constructorDescriptor(Constructor c) {
		StringBuffer s = new StringBuffer();
		s.append("(");
		Class[] params = c.getParameterTypes();
		for (int i = 0; i < params.length; i++)
			s.append(typeDescriptor(params[i]));
		return s.append(")V").toString();
	}
	
	
	private static String methodDescriptor(Method m) {
		StringBuffer s = new StringBuffer();
		s.append("(");
		Class[] params = m.getParameterTypes();
		for (int i = 0; i < params.length; i++)
			s.append(typeDescriptor(params[i]));
		return s.append(")").append(typeDescriptor(m.getReturnType()))
				.toString();
	}
	
	 /**
	  * Orders members by name, appending descriptors for methods and constructors so that
	  * overloads sort apart. Fields compare by name alone. Only the first argument's kind is
	  * checked, so both arguments must be the same kind of member.
	  */
	 private static class MemberComparator implements Comparator {

	        @Override
	        public int compare(Object object1, Object object2) {
	            String member1 = ((Member) object1).getName();
	            String member2 = ((Member) object2).getName();
	            if (object1 instanceof Method) {
	                member1 += methodDescriptor((Method) object1);
	                member2 += methodDescriptor((Method) object2);
	            } else if (object1 instanceof Constructor) {
	                member1 += constructorDescriptor((Constructor) object1);
	                member2 += constructorDescriptor((Constructor) object2);
	            }
	            return member1.compareTo(member2);
	        }

	    }
	 
	 /**
	  * Gives fields a fixed order, since getDeclaredFields promises none and readFields and
	  * writeFields must walk the fields identically.
	  */
	 private static Comparator<Field> fieldComparator = new MemberComparator();

	 
	 
	public BaseBean() {
		super();
	}

	/**
	 * Reads straight into this object without consuming a class name, so the parcel must already
	 * be positioned past the name writeToParcel writes first.
	 */
	public BaseBean(Parcel source) {
		super();
		try {
			this.readFields(this, source);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	protected void readField(Field f, Parcel in)
			throws IllegalAccessException, IllegalArgumentException {

	}
	
	/**
	 * Starts from the superclass and climbs up to BaseBean, then adds the concrete class's own
	 * fields. For ApiPhone the result holds CREATOR, id, fieldComparator, phone and serviceCode.
	 */
	private static Field[] collectFields(BaseBean bean) {
        Class<?> clazz = bean.getClass().getSuperclass();
        List<Field> fields = new ArrayList<Field>();
        while (clazz != null) {
            Field[] subs = clazz.getDeclaredFields();
            if (subs != null) {
                fields.addAll(Arrays.asList(subs));
            }
            // 到 BaseBean 为止，不再收集其父类的域
            if (clazz.getName().equals(BaseBean.class.getName())) {
                break;
            }
            clazz = clazz.getSuperclass();
        }
        Field[] subs = bean.getClass().getDeclaredFields();
        if (subs != null) {
            fields.addAll(Arrays.asList(subs));
        }
        return fields.toArray(new Field[fields.size()]);
    }

    /**
     * Mirrors writeFields with one read for each write. ApiIpsRecord, for example, is read as id,
     * pAmt, pBankName, pBillNo, pBkAccNo, pDate, pMemo, state, type. Changing a type branch on one
     * side only shifts every later read.
     */
    protected static void readFields(BaseBean bean, Parcel in)
            throws IllegalArgumentException, IllegalAccessException {
        Field[] fs = collectFields(bean);
        Arrays.sort(fs, fieldComparator);

        for (Field f : fs) {
            // Only these two names are skipped; any other field, static or not, is processed.
            if (("CREATOR".equals(f.getName())) || ("fieldComparator".equals(f.getName()))) {
                continue;
            }
            f.setAccessible(true);
            if (f.getType().equals(int.class)) {
                f.set(bean, in.readInt());
            } else if (f.getType().equals(double.class)) {
                f.set(bean, in.readDouble());
            } else if (f.getType().equals(float.class)) {
                f.set(bean, in.readFloat());
            } else if (f.getType().equals(long.class)) {
                f.set(bean, in.readLong());
            } else if (f.getType().equals(String.class)) {
                f.set(bean, in.readString());
            } else if (f.getType().equals(boolean.class)) {
                // Exactly 1 reads as true; any other byte reads as false.
                f.set(bean, in.readByte() ==1 ? true : false);
            } else if (f.getType().equals(Date.class)) {
            	// A null Date was written as 0, so it comes back as a Date at time 0, not null.
            	f.set(bean, new Date(in.readLong()));
			}
			else if (BaseBean.class.isAssignableFrom(f.getType())) {
                // Android's writeParcelable stores the class name once and writeToParcel stores it
                // again. Reading therefore reaches BaseBean's CREATOR, which consumes the second
                // copy.
                f.set(bean, in.readParcelable(f.getType().getClassLoader()));
            }else if (f.getType().equals(Long.class)) {
				f.set(bean, in.readLong());
			}else if (f.getType().equals(Integer.class)) {
				// readValue pairs with the tagged writeValue on the write side, so a written null
				// returns as null.
				f.set(bean,in.readValue(Integer.class.getClassLoader()));
			}else if (f.getType().equals(Double.class)) {
				f.set(bean,in.readValue(Double.class.getClassLoader()));
			}else if (f.getType().equals(List.class)) {
				f.set(bean, in.readArrayList(BaseBean.class.getClassLoader()));
            }
            else {
                // Fields of any other type are skipped here and on write, which keeps both sides
                // aligned.
                DebugLog.error("Could not read field from parcel: " + f.getName() + " (" + f.getType().toString()
                        + ")");
            }
        }
    }
	
	/**
	 * Compares ids only, ignoring every other field, and anotherObject must be non-null. Two beans
	 * never given an id both hold 0 and so match.
	 */
	public boolean hasSameId(BaseBean anotherObject){
		return this.id ==  anotherObject.getId();
	}
	
	protected void writeField(Field f, Parcel out)  {
		
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	/**
	 * A reflection error is printed and leaves the parcel holding only the fields written before
	 * it.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.getClass().getName());
		try {
			writeFields(this, dest);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	protected static void writeFields(BaseBean bean, Parcel out)
            throws IllegalAccessException, IllegalArgumentException {
        Field[] fs = collectFields(bean);
        Arrays.sort(fs, fieldComparator);

        for (Field f : fs) {
            if (("CREATOR".equals(f.getName())) || ("fieldComparator".equals(f.getName()))) {
                continue;
            }
            f.setAccessible(true);
            if (f.getType().equals(int.class)) {
                out.writeInt(f.getInt(bean));
            } else if (f.getType().equals(double.class)) {
                out.writeDouble(f.getDouble(bean));
            } else if (f.getType().equals(float.class)) {
                out.writeFloat(f.getFloat(bean));
            } else if (f.getType().equals(long.class)) {
                out.writeLong(f.getLong(bean));
            } else if (f.getType().equals(String.class)) {
                out.writeString((String) f.get(bean));
            } else if (f.getType().equals(boolean.class)) {
                out.writeByte(f.getBoolean(bean) ? (byte) 0x01 : (byte) 0x00); 
            } else if (f.getType().equals(Date.class)) {
            	Date date  =  (Date) f.get(bean);
            	if (date != null) {
            		out.writeLong(date.getTime());
				}else {
					// Null is encoded as 0, which readFields cannot tell apart from a Date at time
					// 0.
					out.writeLong(0);
				}
            }else if (f.getType().equals(Long.class)) {
            	out.writeLong((Long) f.get(bean));
            }else if (f.getType().equals(Integer.class)) {
            	out.writeValue(f.get(bean));
            }else if (f.getType().equals(Double.class)) {
            	out.writeValue(f.get(bean));
            }
            else if (BaseBean.class.isAssignableFrom(f.getType())) {
                out.writeParcelable((BaseBean) f.get(bean), 0);
            } else if(f.getType().equals(List.class)){
            	// Because of this cast, the field must hold an ArrayList or null.
            	out.writeList((ArrayList<?>) f.get(bean));
            }else {
                DebugLog.error("Could not write field to parcel:  (" + f.getType().toString()
                        + ")");
            }
        }
    }
}
