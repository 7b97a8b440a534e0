package c.c.b.a.o;

/** Stand-in for the mobile-ads SDK, which no registry here serves: the data of an ad request. */
public class gs0 {
}
